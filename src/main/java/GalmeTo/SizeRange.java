package GalmeTo;

/**
 * A range of legal sizes in bits: from the minimum to the maximum in steps of the skip size.
 * A skip size of 0 allows the minimum alone.
 */
class SizeRange {
    private final int minSize;
    private final int maxSize;
    private final int skipSize;

    /**
     * Creates a range from minSize to maxSize in steps of skipSize.
     */
    SizeRange(int minSize, int maxSize, int skipSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.skipSize = skipSize;
    }

    /**
     * Tells whether a size in bits lies in one of the ranges. An empty list allows any size.
     */
    static boolean isLegal(SizeRange[] ranges, int bits) {
        if (ranges.length == 0) {
            return true;
        }
        for (SizeRange range : ranges) {
            if (bits >= range.minSize && bits <= range.maxSize
                    && (range.skipSize == 0 ? bits == range.minSize : (bits - range.minSize) % range.skipSize == 0)) {
                return true;
            }
        }
        return false;
    }
}
