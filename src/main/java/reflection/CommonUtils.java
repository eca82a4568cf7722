/*
 * Static helpers used across the app: null checks that throw NullPointerException with this
 * class's frames trimmed from the trace, null-safe equality and array search, a Cursor column
 * lookup, a view-tag setter, and device architecture detection. detectArchitecture reads the first
 * bundled native library's header, falls back to system properties, and reports each outcome
 * through the ao1 reporter, using logDeviceInfo for diagnostics. The instance side implements ol0
 * and c32: one callback forwards a fixed ej1 value to an nj0 target, and e validates and parses a
 * key-parameter serialization.
 */
package reflection;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.zaltadex.iscreen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import r5.ao1;
import r5.bu0;
import r5.c32;
import r5.e32;
import r5.ea0;
import r5.ej1;
import r5.lq1;
import r5.na2;
import r5.nj0;
import r5.o72;
import r5.o92;
import r5.ol0;
import r5.q32;
import r5.r32;
import r5.v12;
import r5.w12;
import r5.x12;
import r5.xv1;

public final class CommonUtils implements ol0, c32 {

    /**
     * Position in this array is the index a TypedArray obtained with it uses for each attribute,
     * so reordering entries shifts those indexes.
     */
    public static final int[] shimmerAttrs = {R.attr.shimmer_auto_start, R.attr.shimmer_base_alpha, R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children, R.attr.shimmer_colored, R.attr.shimmer_direction, R.attr.shimmer_dropoff,
            R.attr.shimmer_duration, R.attr.shimmer_fixed_height, R.attr.shimmer_fixed_width,
            R.attr.shimmer_height_ratio, R.attr.shimmer_highlight_alpha, R.attr.shimmer_highlight_color,
            R.attr.shimmer_intensity, R.attr.shimmer_repeat_count, R.attr.shimmer_repeat_delay,
            R.attr.shimmer_repeat_mode, R.attr.shimmer_shape, R.attr.shimmer_tilt, R.attr.shimmer_width_ratio};

    public static final ea0 threadPool = new ea0(3);

    public static final bu0 sharedHelper = new bu0(1);

    /**
     * Expects obj to be an nj0; any other type fails with ClassCastException before h0 is reached.
     */
    @Override
    public void d_4(Object obj) {
        nj0 target = (nj0) obj;
        target.h0(ej1.d(11, null, null));
    }

    public final static CommonUtils utilInstance = new CommonUtils();

    public final static CommonUtils keyParser = new CommonUtils();

    /**
     * Rejects any serialization whose type URL differs from the XChaCha20Poly1305 key URL, then
     * confirms the value bytes parse, turning a na2 failure into GeneralSecurityException; only
     * then is the variant computed by x12.a wrapped in a w12. The outer catch rethrows every
     * throwable, checked ones included, unwrapped.
     */
    @Override
    public lq1 e(r32 serialization) {
        try {
            q32 keySerialization = (q32) serialization;
            e32 parser = x12.a;
            if (!keySerialization.b.D().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters: " + keySerialization.b.D());
            }
            try {
                o72.z(keySerialization.b.C(), o92.c);
            } catch (na2 e) {
                throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e);
            }
            v12 variant = x12.a(keySerialization.b.B());
            return new w12(variant);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Two nulls are equal, null never equals a non-null value, otherwise a.equals(b) decides:
     * (null, null) is true, (null, "x") is false.
     */
    public static boolean equalObjects(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Tries the plain name first, then the backtick-quoted form, which getColumnIndexOrThrow
     * rejects with IllegalArgumentException when that is missing too.
     */
    public static int findColumnIndex(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("`" + name + "`");
        return columnIndexOrThrow;
    }

    public final static int[] orientationAttrs = {android.R.attr.orientation};

    /**
     * String concatenation turns a null second into "null", e.g. "id=" and null give "id=null".
     */
    public static String concatToString(final String first, final Object second) {
        return first + second;
    }

    /**
     * The message gains a suffix, e.g. "view" becomes "view must not be null", and this class's
     * frames are trimmed so the trace starts at the caller.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            NullPointerException exception = new NullPointerException(message + " must not be null");
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    public static void requireNonNullObject(Object object) {
        if (object == null) {
            NullPointerException exception = new NullPointerException();
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    public static void checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            NullPointerException exception = new NullPointerException(message);
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    public static void checkParameterNotNull(Object object, String parameterName) {
        if (object == null) {
            // The frame just after this method is reported as the method that received the null
            // argument. A wrapper call placed between that method and this one is named instead.
            StackTraceElement[] frames = Thread.currentThread().getStackTrace();
            int index = 0;
            // Finds this method's own frame: for [getStackTrace, checkParameterNotNull, Foo.bar]
            // the loop stops at index 1 and caller is Foo.bar. If that frame is never found the
            // loop stops at length minus 2, so index + 1 stays within the array.
            while (index < frames.length - 2 && !(CommonUtils.class.getName().equals(frames[index].getClassName())
                    && "checkParameterNotNull".equals(frames[index].getMethodName()))) {
                index++;
            }
            StackTraceElement caller = frames[index + 1];
            NullPointerException exception = new NullPointerException(
                    "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + parameterName
            );
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    /**
     * A null array counts as empty and returns false; elements are compared with i5.n_2.a and the
     * first match returns true.
     */
    public static boolean contains(Object[] array, Object element) {
        int length = array != null ? array.length : 0;
        for (int index = 0; index < length; index++) {
            if (i5.n_2.a(array[index], element)) {
                return true;
            }
        }
        return false;
    }

    // Removes all frames up to and including the last one from this class.
    public static Throwable sanitizeStackTrace(Throwable e) {
        String name = CommonUtils.class.getName();
        StackTraceElement[] stackTrace = e.getStackTrace();
        int size = stackTrace.length;
        // lastIndex stays -1 when no frame matches, so the copy from 0 keeps the whole trace. For
        // [CommonUtils.checkNotNull, Foo.bar, Main.run] it becomes 0 and the result is [Foo.bar,
        // Main.run]; frames before a later CommonUtils frame are dropped as well.
        int lastIndex = -1;
        int start = 0;
        while (true) {
            if (start >= size) {
                break;
            }
            if (name.equals(stackTrace[start].getClassName())) {
                lastIndex = start;
            }
            start++;
        }
        // The trace is replaced on the given throwable itself, which is also returned.
        e.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, size));
        return e;
    }

    /**
     * Stores the owner as a view tag under R.id.view_tree_view_model_store_owner; lookups must
     * read the same id.
     */
    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    // Reads the ELF machine field of the first bundled .so, falling back to the device's ABI properties.
    public static int detectArchitecture(Context context, ao1 reporter) {
        File file;
        int i;
        String str;

        // The code i drives the flow: 1000 means no library file was found and device properties
        // must decide, 1 means unsupported, and 3, 5, 6 and 7 name architectures labelled in the
        // final switch.
        file = new File(context.getApplicationInfo().dataDir);
        file = new File(file, "lib");
        if (!file.exists()) {
            reporter.b(5017, "No lib/");
            i = 1000;
        } else {
            // Only names ending in .so, in any letter case, pass; listFiles returns null when the
            // directory can't be read, handled like an empty listing.
            Pattern IS_SO = Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE);
            File[] files = file.listFiles(new xv1(IS_SO));
            if (files == null || files.length == 0) {
                reporter.b(5017, "No .so");
                i = 1000;
            } else {
                try {
                    // Only files[0] is examined, and listFiles guarantees no order, so which
                    // library is read can vary.
                    FileInputStream fileInputStream = new FileInputStream(files[0]);
                    try {
                        // Twenty bytes are needed to reach bytes 18 and 19; a shorter read gives 1
                        // without logging.
                        byte[] bytes = new byte[20];
                        int read = fileInputStream.read(bytes);
                        if (read != bytes.length) {
                            fileInputStream.close();
                            i = 1;
                        } else if (bytes[5] == 2) {
                            // Byte 5 equal to 2 logs the header and gives unsupported without
                            // reading the machine field.
                            logDeviceInfo(bytes, null, reporter);
                            fileInputStream.close();
                            i = 1;
                        } else {
                            // Swapping bytes 19 and 18 makes the big-endian getShort read them as
                            // little-endian: bytes[18]=62 and bytes[19]=0 give {0, 62}, value 62,
                            // i = 7, reported as X86_64.
                            byte[] machineBytes = new byte[2];
                            machineBytes[0] = bytes[19];
                            machineBytes[1] = bytes[18];
                            short elf_machine = ByteBuffer.wrap(machineBytes).getShort();
                            switch (elf_machine) {
                                case 3:
                                    fileInputStream.close();
                                    i = 5;
                                    break;
                                case 40:
                                    fileInputStream.close();
                                    i = 3;
                                    break;
                                case 62:
                                    fileInputStream.close();
                                    i = 7;
                                    break;
                                case 183:
                                    fileInputStream.close();
                                    i = 6;
                                    break;
                                // Any other machine value logs the header and counts as
                                // unsupported.
                                default:
                                    logDeviceInfo(bytes, null, reporter);
                                    fileInputStream.close();
                                    i = 1;
                            }

                        }
                    } catch (Throwable th) {
                        // Closes the stream on any throwable, keeping a close failure as
                        // suppressed, then rethrows; an IOException reaches the outer catch,
                        // anything else leaves the method.
                        try {
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                } catch (IOException io) {
                    // Open or read failures give 1, so the property fallback below is not tried.
                    logDeviceInfo(null, io.toString(), reporter);
                    i = 1;
                }
            }
        }
        // os.arch is used only when it is exactly i686 or armv7l; otherwise the first
        // SUPPORTED_ABIS entry, fetched reflectively, then CPU_ABI, then CPU_ABI2.
        if (i == 1000) {
            Set<String> KNOWN_ARCHES = new HashSet<String>(Arrays.asList("i686", "armv7l"));
            String os_arch = System.getProperty("os.arch");
            String target = null;
            if (!TextUtils.isEmpty(os_arch) && KNOWN_ARCHES.contains(os_arch)) {
                target = os_arch;
            } else {
                try {
                    Field f = Build.class.getField("SUPPORTED_ABIS");
                    String[] abis = (String[]) f.get(null);
                    if (abis != null && abis.length > 0) {
                        target = abis[0];
                    }
                } catch (NoSuchFieldException nsfe) {
                    // Reflection failures are reported and the code falls through to the CPU_ABI
                    // fields.
                    reporter.c(2024, 0L, nsfe);
                } catch (IllegalAccessException e) {
                    reporter.c(2024, 0L, e);
                }
                if (target == null) {
                    if (Build.CPU_ABI != null) {
                        target = Build.CPU_ABI;
                    } else {
                        target = Build.CPU_ABI2;
                    }
                }
            }
            // Names compare ignoring case, e.g. "ARM64-V8A" gives 6; an unknown name such as
            // "mips" is logged and gives 1.
            if (TextUtils.isEmpty(target)) {
                logDeviceInfo(null, "Empty dev arch", reporter);
                i = 1;
            } else if (target.equalsIgnoreCase("i686") || target.equalsIgnoreCase("x86")) {
                i = 5;
            } else if (target.equalsIgnoreCase("x86_64")) {
                i = 7;
            } else if (target.equalsIgnoreCase("arm64-v8a")) {
                i = 6;
            } else if (target.equalsIgnoreCase("armeabi-v7a") || target.equalsIgnoreCase("armv7l")) {
                i = 3;
            } else {
                logDeviceInfo(null, target, reporter);
                i = 1;
            }
        }

        // Labels the code for the 5018 report; 2, 4 and other values map to "null", though this
        // method only ends with 1, 3, 5, 6 or 7.
        switch (i) {
            case 1:
                str = "UNSUPPORTED";
                break;
            case 2:
                str = "null";
                break;
            case 3:
                str = "ARM7";
                break;
            case 4:
            default:
                str = "null";
                break;
            case 5:
                str = "X86";
                break;
            case 6:
                str = "ARM64";
                break;
            case 7:
                str = "X86_64";
                break;
        }
        reporter.b(5018, str);
        return i;

    }

    /**
     * Builds one record of semicolon-terminated key:value pairs for os.arch, SUPPORTED_ABIS,
     * CPU_ABI and CPU_ABI2, adds the ELF bytes and debug text only when non-null, and reports it
     * under 4007; a failed SUPPORTED_ABIS lookup just omits that pair.
     */
    public static final void logDeviceInfo(byte[] elf, String debug, ao1 reporter) {
        StringBuilder builder = new StringBuilder();
        builder.append("os.arch:").append(System.getProperty("os.arch")).append(";");
        try {
            Field f = Build.class.getField("SUPPORTED_ABIS");
            String[] abis = (String[]) f.get(null);
            if (abis != null) {
                builder.append("supported_abis:").append(Arrays.toString(abis)).append(";");
            }
        } catch (NoSuchFieldException nsfe) {

        } catch (IllegalAccessException e) {

        }
        builder.append("CPU_ABI:").append(Build.CPU_ABI).append(";");
        builder.append("CPU_ABI2:").append(Build.CPU_ABI2).append(";");
        if (elf != null) {
            builder.append("ELF:").append(Arrays.toString(elf)).append(";");
        }
        if (debug != null) {
            builder.append("dbg:").append(debug).append(";");
        }
        reporter.b(4007, builder.toString());
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(t) so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }

}
