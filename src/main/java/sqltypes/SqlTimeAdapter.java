/*
 * Reads and writes java.sql.Time values as text in the 12-hour pattern "hh:mm:ss a", with an AM/PM
 * marker. FACTORY returns this adapter only for the java.sql.Time token and null otherwise. Token
 * 9 reads as null, and a null value writes through E().
 */
package sqltypes;

import a8.i_2;
import a8.t_2;
import a8.y;
import a8.z_2;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends y {
    public static final z_2 FACTORY = new z_2() {
        @Override
        public final <T> y<T> a(i_2 gson, h8.a_2<T> typeToken) {
            if (typeToken.a == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };
    /**
     * The pattern has no date fields, so a parsed value falls on the epoch date in the default
     * time zone. The text depends on the default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public SqlTimeAdapter() {
    }

    @Override
    public final Object a(i8.a_2 in) throws IOException {
        // null token
        if (in.T() == 9) {
            in.P();
            return null;
        }
        String timeString = in.R();
        try {
            synchronized (this) {
                Date date = this.format.parse(timeString);
                // The Time is built inside the lock, although only the parse touches the shared
                // formatter.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new t_2("Failed parsing '" + timeString + "' as SQL Time; at path " + in.F(), e);
        }
    }

    @Override
    public final void b(i8.c_2 out, Object value) throws IOException {
        Time time = (Time) value;
        if (time == null) {
            out.E();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.format.format(time);
        }
        out.N(formatted);
    }
}
