/*
 * Binds JsBridgeRemoteService through a Messenger and registers three clients with what 1: two
 * live ones and one whose binder fails. It then sends what 3 and expects each live client to
 * receive the value once. It also expects the service's client list to shrink to the two live
 * ones. Live clients are main-looper handlers that record each message's arg1.
 */
package com.beltezo.jsbridge.process;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.beltezo.overtime.AppTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JsBridgeRemoteServiceTest extends AppTest {

    @Test
    public void theMessageServiceForwardsAValueToEveryLiveClient() throws Exception {
        JsBridgeRemoteService service = Robolectric.buildService(JsBridgeRemoteService.class).create().get();
        Messenger server = new Messenger(service.onBind(new Intent()));
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        Messenger client1 = client(first);
        Messenger client2 = client(second);
        // a client whose process has died: every call to it fails
        Messenger dead = new Messenger((IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[] {IBinder.class}, (proxy, method, args) -> {
                    // Only transact fails; every other IBinder method answers false when it
                    // returns boolean and null otherwise, so wrapping the proxy in a Messenger and
                    // registering it both succeed.
                    if (method.getName().equals("transact")) {
                        throw new DeadObjectException();
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        for (Messenger client : new Messenger[] {client1, client2, dead}) {
            Message register = Message.obtain(null, 1);
            register.replyTo = client;
            server.send(register);
        }
        // settle lets the service's main-looper handler take all three registrations before the
        // value is sent.
        settle(20);
        // what 3 with arg1 7: each live client should record 7 exactly once.
        server.send(Message.obtain(null, 3, 7, 0));
        settle(20);
        assertEquals(List.of(7), first);
        assertEquals(List.of(7), second);
        // The dead client is expected to be gone after the failed delivery.
        assertEquals(2, service.clients.size());
    }

    private static Messenger client(List<Integer> received) {
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.arg1);
            }
        });
    }
}
