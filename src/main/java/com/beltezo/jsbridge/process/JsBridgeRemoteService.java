/*
 * Lets clients in other processes talk to this service through one Messenger. Its handler keeps a
 * list of reply Messengers that clients add and remove by message, and on a value message it
 * stores the value and sends it to every listed client.
 */
package com.beltezo.jsbridge.process;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：
 * 通过 Messenger 与客户端通信，把客户端传来的值转发给所有已注册的客户端
 */

public class JsBridgeRemoteService extends Service{

    //信使，传递消息的
    final Messenger messenger = new Messenger(new IncomingHandler());

//    client list
    List<Messenger> clients = new ArrayList<Messenger>();

//    客户端最近传来的值
    int currentValue = 0;

//    服务的onBind,返回binder
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    class IncomingHandler extends Handler{
        private IncomingHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
//        忽略此消息
                case 10086:
                    break;

//        注册客户端
                case 1:
                    // ArrayList allows duplicates, so a client registered twice receives each
                    // value twice, and one unregister message removes only its first entry.
                    clients.add(msg.replyTo);
                    break;

//        注销客户端
                case 2:
                    clients.remove(msg.replyTo);
                    break;

//        客户端传过来的数据
                case 3:
                    currentValue = msg.arg1;
                    // Counting down lets remove(i) drop a client whose send failed without
                    // shifting the indices still to visit: with three clients, removing index 2
                    // leaves indices 1 and 0 unchanged.
                    for (int i = clients.size() - 1; i >= 0; i--) {
                        try {
//                    把该值发给每个客户端(倒序遍历，发送失败则移除)
                            clients.get(i).send(Message.obtain(null, 3, currentValue, 0));
                        } catch (RemoteException e) {
                            clients.remove(i);
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
