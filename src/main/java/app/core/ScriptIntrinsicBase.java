/*
 * Base for RenderScript intrinsic wrappers. The constructor rejects a zero native id by throwing
 * ProtoKeyException after the superclass is built. createAllocation turns an allocation's TypeInfo
 * into a native element, then a native type from that element, then a typed allocation. It writes
 * the resulting id back into the allocation.
 */
package app.core;

import android.util.SparseArray;

import androidx.renderscript.RenderScript;

import com.applovin.exoplayer2.m0_2;

public abstract class ScriptIntrinsicBase extends RenderScriptObject {
    public boolean ready;

    public ScriptIntrinsicBase(long id, RenderScript rs) {
        super(id, rs);
        new SparseArray<>();
        new SparseArray<>();
        new SparseArray<>();
        ready = false;

        // A zero id means the native intrinsic failed to load.
        if (id == 0L) {
            throw new ProtoKeyException("Loading of ScriptIntrinsic failed.");
        }
    }

    /** Creates the native element, type and allocation and stores the allocation id. */
    public final long createAllocation(androidx.renderscript.a_2 allocation) {
        long allocationId;
        // A null allocation returns 0 without making any native call.
        if (allocation == null) {
            allocationId = 0;
        } else {
            TypeInfo ti = allocation.d;
            androidx.renderscript.b_2 e = ti.element;
            RenderScript rs = renderScript;

            long elementSource = e.e.g;
            int dataType = m0_2.a(e.f);
            boolean normalized = e.g;
            int vectorSize = e.h;
            long element;
            // Each native create call runs while holding that RenderScript instance's monitor.
            synchronized (rs) {
                rs.g();
                element = rs.rsnIncElementCreate(rs.h, elementSource, dataType, normalized, vectorSize);
            }

            RenderScript typeRs = renderScript;
            int _x = ti.width;
            int _y = ti.height;
            boolean _mip = ti.mipmapped;
            long type;
            synchronized (typeRs) {
                typeRs.g();
                type = typeRs.rsnIncTypeCreate(typeRs.h, element, _x, _y, 0, _mip, false, 0);
            }

            int b = ti.width * ti.element.d;
            RenderScript allocRs = renderScript;
            long id = allocation.b(allocRs);

            synchronized (allocRs) {
                allocRs.g();
                allocationId = allocRs.rsnIncAllocationCreateTyped(allocRs.f, allocRs.h, id, type, b);
            }

            allocation.i = allocationId;
        }
        return allocationId;
    }
}
