/*
 * Maps IEntMockCore to one shared EntMockCoreImpl, in a map built when the factory is constructed
 * and returned by getDartsMap. The implementation comes from a holder class, so it is created on
 * first request and shared by every factory instance.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.yypmock.core.EntMockCoreImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yymobile.core.ent.mock.IEntMockCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class yypmock$$$DartsFactory$$$proxy implements DartsFactory {
    private Map<Class, Darts> mDartsMap;
    private List<Darts> mDartsList;


    public yypmock$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {
        mDartsMap = new HashMap<>();

        // The callback defers to the static getter, so each call to getImplInstance yields the
        // same object.
        Darts dart0 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getEntMockCoreImplInstance();
            }
        });
        mDartsMap.put(IEntMockCore.class, dart0);

    }


    public static Map<Class, Darts> getStaticDartsMap() {
        // A fresh empty map on each call, separate from the instance field.
        Map<Class, Darts> mDartsMap = new HashMap<>();
        return mDartsMap;
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "yypmock$$$DartsFactory$$$proxy";
    }

    // 实现该方法返回IEntMockCore接口的实现类型的实例，
    
    
    
    public static EntMockCoreImpl getEntMockCoreImplInstance() {
        return EntMockCoreImplDartsInnerInstance.instance;
    }

    // 使用单独的静态类来达到Java单例中的Singleton Holder模式（保证多线程安全）

    
    
    private static class EntMockCoreImplDartsInnerInstance {
        /**
         * The JVM initializes this holder class once, on first access, so concurrent callers still
         * get a single instance.
         */
        private static final EntMockCoreImpl instance = new EntMockCoreImpl();
    }

}
