/*
 * Handles java.sql.Timestamp by delegating to the adapter that gson.c returns for java.util.Date.
 * Reading converts the delegate's Date into a Timestamp through getTime. Writing hands the
 * Timestamp straight to the delegate, which accepts it because Timestamp extends java.util.Date.
 */
package sqltypes;

import a8.i_2;
import a8.y;
import a8.z_2;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

public final class SqlTimestampAdapter extends y {
    public static final z_2 FACTORY = new z_2() {
        @Override
        public final <T> y<T> a(i_2 gson, h8.a_2<T> typeToken) {
            if (typeToken.a == Timestamp.class) {
                Objects.requireNonNull(gson);
                return new SqlTimestampAdapter(gson.c(new h8.a_2<>(Date.class)));
            }
            return null;
        }
    };
    public final y<Date> dateAdapter;

    private SqlTimestampAdapter(y<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object a(i8.a_2 in) throws IOException {
        Date date = this.dateAdapter.a(in);
        if (date != null) {
            // Only getTime's millisecond value carries over into the Timestamp; a null from the
            // delegate stays null.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void b(i8.c_2 out, Object value) throws IOException {
        Timestamp timestamp = (Timestamp) value;
        this.dateAdapter.b(out, timestamp);
    }
}
