/*
 * Describes a Boolean view property keyed by tag_accessibility_heading. It reads and writes the
 * value through b0_2.m_2 and reports values as different by negating a.
 */
package m0;

import android.view.View;

import com.applovin.sdk.R;

public final class a0_2 extends b0_2.b_2 {
  public a0_2() {
    super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
  }

  @Override
  public final Object b(View view) {
    return b0_2.m_2.c(view);
  }

  @Override
  public final void c(View view, Object obj) {
    b0_2.m_2.g(view, (Boolean) obj);
  }

  @Override
  public final boolean f(Object obj, Object obj2) {
    return !a((Boolean) obj, (Boolean) obj2);
  }
}
