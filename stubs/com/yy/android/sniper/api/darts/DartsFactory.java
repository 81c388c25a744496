// Stand-in for the host framework's Darts factory interface, which can't be had: a module's
// factory hands the host its implementations by interface.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
