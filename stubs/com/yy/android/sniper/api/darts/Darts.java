// Stand-in for the host framework's Darts entry, which can't be had: it holds how to get the
// implementation registered under an interface.
package com.yy.android.sniper.api.darts;

public class Darts {
    private final InnerClass innerClass;

    public Darts(boolean singleton, InnerClass innerClass) {
        this.innerClass = innerClass;
    }

    /** What the host calls to read the registered implementation. */
    public Object getImplInstance() {
        return innerClass.getImplInstance();
    }

    public interface InnerClass {
        Object getImplInstance();
    }
}
