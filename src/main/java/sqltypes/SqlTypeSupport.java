/*
 * On class load, tries to load java.sql.Date. Only if that succeeds do SQL_AVAILABLE become true
 * and the three factory fields get filled; otherwise the flag is false and the fields stay null.
 */
package sqltypes;

import a8.z_2;

public final class SqlTypeSupport {
    public static final boolean SQL_AVAILABLE;
    public static z_2 DATE_FACTORY = null;
    public static z_2 TIME_FACTORY = null;
    public static z_2 TIMESTAMP_FACTORY = null;

    static {
        boolean z = false;
        try {
            Class.forName("java.sql.Date");
            z = true;
        } catch (ClassNotFoundException e) {
            // java.sql not available
        }
        SQL_AVAILABLE = z;
        if (z) {
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        }
    }
}
