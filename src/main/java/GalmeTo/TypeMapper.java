package GalmeTo;

import java.sql.Types;
import java.util.Locale;

/**
 * Maps Athena and Glue type names to java.sql.Types.
 */
public final class TypeMapper {
	private TypeMapper() {
	}

	/**
	 * Gets the java.sql.Types code of a type name such as "varchar", "string", "int" or
	 * "decimal"; a length or precision in brackets is ignored. Unknown names give Types.OTHER.
	 */
	public static int toSqlType(String typeName) {
		String t = typeName == null ? "" : typeName.toLowerCase(Locale.ROOT).replaceAll("\\(.*", "").trim();
		switch (t) {
			case "varchar": case "string": return Types.VARCHAR;
			case "char": return Types.CHAR;
			case "boolean": return Types.BOOLEAN;
			case "tinyint": return Types.TINYINT;
			case "smallint": return Types.SMALLINT;
			case "int": case "integer": return Types.INTEGER;
			case "bigint": return Types.BIGINT;
			case "float": case "real": return Types.REAL;
			case "double": return Types.DOUBLE;
			case "decimal": return Types.DECIMAL;
			case "date": return Types.DATE;
			case "timestamp": return Types.TIMESTAMP;
			case "binary": case "varbinary": return Types.VARBINARY;
			default: return Types.OTHER;
		}
	}
}
