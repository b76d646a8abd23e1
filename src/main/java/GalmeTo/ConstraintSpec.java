package GalmeTo;

import java.util.List;

/**
 * A table constraint: PRIMARY KEY or UNIQUE with its columns as SQL names, or CHECK with its
 * condition as SQL text in parentheses.
 */
public class ConstraintSpec {
    final String type;
    final List<String> columns;
    final String check;

    /**
     * Creates the constraint; columns is null for CHECK, check is null otherwise.
     */
    public ConstraintSpec(String type, List<String> columns, String check) {
        this.type = type;
        this.columns = columns;
        this.check = check;
    }
}
