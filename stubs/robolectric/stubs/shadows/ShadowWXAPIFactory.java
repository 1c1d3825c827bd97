/*
 * Stands in for the WeChat app behind com.tencent.mm.opensdk.openapi.IWXAPI (微信开放平台):
 * WXAPIFactory.createWXAPI hands out an IWXAPI that registers and takes requests without WeChat
 * installed, keeping the requests for a run to read. (The SDK's own IWXAPI class cannot be
 * shadowed: Robolectric's rewrite of its constructor fails verification.)
 */
package stubs.shadows;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * registerApp records the app id in registeredApps and answers true; sendReq records the request
 * in sentRequests and answers true. The lists hold what the current application did: an API made
 * for another application (the next test's) starts them afresh, as Robolectric runs no @Resetter of
 * a shadow outside its own.
 * Other IWXAPI members are not used by the app and throw UnsupportedOperationException.
 * The SDK's shorter createWXAPI overloads end in the one shadowed here.
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    /** Requests handed to "WeChat", oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    /** App ids registered with "WeChat", oldest first. */
    public static final List<String> registeredApps = new ArrayList<>();

    private static Context application;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != application) {
            reset();
            application = app;
        }
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        switch (method.getName()) {
                            case "registerApp":
                                registeredApps.add((String) args[0]);
                                return true;
                            case "sendReq":
                                sentRequests.add((BaseReq) args[0]);
                                return true;
                            default:
                                throw new UnsupportedOperationException("IWXAPI." + method.getName());
                        }
                    }
                });
    }

    @Resetter
    public static void reset() {
        sentRequests.clear();
        registeredApps.clear();
    }
}
