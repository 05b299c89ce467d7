// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): holds the app's Retrofit and creates services from it.
package com.xcheng.retrofit;

import retrofit2.Retrofit;

public final class RetrofitFactory {
    public static Retrofit DEFAULT;

    public static <T> T create(Class<T> service) {
        if (DEFAULT == null) throw new IllegalStateException("RetrofitFactory.DEFAULT is not set");
        return DEFAULT.create(service);
    }
}
