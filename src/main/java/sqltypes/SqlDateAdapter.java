/*
 * Reads and writes java.sql.Date values as text in the pattern "MMM d, yyyy". FACTORY returns this
 * adapter only for the java.sql.Date type token and null for any other type. Reading turns token 9
 * into null; otherwise it parses the string and rebuilds the result from its millisecond value.
 */
package sqltypes;

import a8.i_2;
import a8.t_2;
import a8.y;
import a8.z_2;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends y {
    public static final z_2 FACTORY = new z_2() {
        @Override
        public final <T> y<T> a(i_2 gson, h8.a_2<T> typeToken) {
            if (typeToken.a == Date.class) {
                return new SqlDateAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state, so every parse and format below runs under
     * synchronized(this). The pattern uses the default locale, so month abbreviations follow it.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateAdapter() {
    }

    @Override
    public final Object a(i8.a_2 in) throws IOException {
        java.util.Date parse;
        // null token
        if (in.T() == 9) {
            in.P();
            return null;
        }
        String dateString = in.R();
        try {
            synchronized (this) {
                parse = this.format.parse(dateString);
            }
            // The parsed java.util.Date becomes a java.sql.Date through its millisecond value.
            return new Date(parse.getTime());
        } catch (ParseException e) {
            // A parse failure is rethrown as t_2, carrying the bad input and the reader path from
            // F().
            throw new t_2("Failed parsing '" + dateString + "' as SQL Date; at path " + in.F(), e);
        }
    }

    @Override
    public final void b(i8.c_2 out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            out.E();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.format.format(date);
        }
        out.N(formatted);
    }
}
