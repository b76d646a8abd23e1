/*
 * SQL QUARTER function: converts its single argument to a DateTime and maps the month to a quarter
 * number from 1 to 4.
 */
package GalmeTo;

import java.sql.Types;

public class QuarterFunction extends TypedSqlFunction {
  
    public QuarterFunction() {
      super("QUARTER", Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(ExecutionContext environment, Object[] args) throws Exception {
      validateArguments(args);

      // A null argument returns SQL null instead of raising an error.
      if (isNull(args[0])) {
         return null;
      }

      DateTime dt = converter.convert(args[0], new DateTime());
      int month = dt.getMonth();
      // Months run from 1 to 12; for example, month 5 falls in 4..6 and gives 2. Any month outside
      // 1..12 throws a localized error.
      if (month > 0 && month <= 3) {
        return 1;
      } 
      else if (month > 3 && month <= 6) {
        return 2;
      } 
      else if (month > 6 && month <= 9) {
        return 3;
      } 
      else if (month > 9 && month <= 12) {
        return 4;
      } 
      else {
        throw ErrorFactory.create("Function", ErrorFactory.localize("Month is not a valid value."), new Object[]{});
      }
    }
}
