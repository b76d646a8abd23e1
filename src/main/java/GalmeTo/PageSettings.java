package GalmeTo;

/**
 * Paging settings of a result.
 */
public final class PageSettings {
    private PageSettings() {
    }

    /**
     * Gets the number of rows a page of results holds, the PageSize property, 1000 when it is not a
     * number. The first page, counting the header row, comes from the query API, so a reader of
     * the whole result file starts after it.
     */
    public static int rowsPerPage(ReaderContext context) {
        return PlatformUtils.parseInt(context.getString("PageSize"), 1000);
    }
}
