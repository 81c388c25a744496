// Stand-in for the host framework's Darts registration annotation, which can't be had: it marks
// an implementation and the interface it is registered under.
package com.yy.android.sniper.annotation.sneak;

public @interface DartsRegister {
    Class<?> dependent();
}
