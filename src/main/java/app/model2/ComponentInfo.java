package app.model2;

import b8.b_2;

/**
 * Plain holder for a package and class name pair. The no-argument constructor leaves both fields
 * null.
 */
public final class ComponentInfo {
    public ComponentInfo() {}

    @b_2("pkg") public String packageName;
    @b_2("className") public String className;

    public ComponentInfo(String s, String c) {
        packageName = s;
        className = c;
    }
}
