/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. Both cookie fields are
 * transient, so default serialization stores nothing of them; writeObject writes the cookie's
 * attributes one by one and readObject reads them back to build a new Cookie. getCookie returns
 * that rebuilt cookie on a deserialized instance and the wrapped one otherwise.
 */
package com.zalrotia.adcommon.http.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Http Cookie序列化
 */

public class SerializableHttpCookie implements Serializable {
    /**
     * 防止对象串行化发生改变，可能会报java.io.InvalidClassException异常
     */
    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Set only by the constructor; a final transient field is not restored on deserialization, so
     * it stays null there and clientCookie carries the data.
     */
    private final transient Cookie cookie;
    /** 反序列化得到的Cookie */
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie){
        this.cookie = cookie;
    }


    /**
     * Must read in exactly the order writeObject writes (name, value, expiry, domain, path, then
     * the secure, httpOnly, hostOnly and persistent flags); changing either order breaks stored
     * data.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        String name = (String) objectInputStream.readObject();
        String value = (String) objectInputStream.readObject();
        long expiresAt = objectInputStream.readLong();
        String domain = (String) objectInputStream.readObject();
        String path = (String) objectInputStream.readObject();
        boolean secure = objectInputStream.readBoolean();
        boolean httpOnly = objectInputStream.readBoolean();
        boolean hostOnly = objectInputStream.readBoolean();
        // persistent flag, not used to rebuild the cookie
        objectInputStream.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnlyDomain keeps the rebuilt cookie limited to that exact host, as the original was,
        // whereas domain would also match subdomains.
        builder = hostOnly? builder.hostOnlyDomain(domain):builder.domain(domain);
        builder = builder.path(path);
        // Builder.secure() and httpOnly() take no argument, so each flag is applied only when it
        // was true.
        builder = secure? builder.secure():builder;
        builder = httpOnly? builder.httpOnly():builder;
        clientCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.writeObject(cookie.name());
        // Serialize the Cookie value
        objectOutputStream.writeObject(cookie.value());
        // Serialize the Cookie expiration time
        objectOutputStream.writeLong(cookie.expiresAt());
        objectOutputStream.writeObject(cookie.domain());
        // Serialize the Cookie path
        objectOutputStream.writeObject(cookie.path());
        // Serialize the Cookie properties
        objectOutputStream.writeBoolean(cookie.secure());
        objectOutputStream.writeBoolean(cookie.httpOnly());
        objectOutputStream.writeBoolean(cookie.hostOnly());
        objectOutputStream.writeBoolean(cookie.persistent());
    }
    /**
     * clientCookie is non-null only after readObject, so a freshly constructed wrapper returns its
     * own cookie.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
