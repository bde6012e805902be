/*
 * Exercises the push library by hand from one test screen. Six buttons share a single click
 * handler that starts, queries or closes the socket client, sends a sample JSON message, or flips
 * the application-wide auto-send flag. Two more buttons each build a request with the push request
 * factory, attach a response handler and submit it to the application's HTTP engine. Both handlers
 * parse the reply as JSON and treat a resultCode of 0 as success by logging it; failures show a
 * toast or write a log line.
 */
package com.raltalia.pushlib;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.pushlib.http.PushRequestFactory;
import com.raltalia.pushlib.socket.SocketClient;
import com.raltalia.pushlib.socket.model.MayiMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity implements View.OnClickListener{
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_ac);
        // All six buttons use this activity as their listener, so onClick below tells them apart
        // by view id.
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response handler is attached before the request is submitted at the end of
                // this method, so the reply is routed to it.
                HttpRequest request = PushRequestFactory.createBindDeviceRequest("YOUR_DEVICE_TOKEN");
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content.toString());
                            // optInt returns 0 when resultCode is missing or not a number, so a
                            // reply without that key also takes the success branch.
                            int resultCode = jsonObject.optInt("resultCode");
                            if (resultCode == 0){
                                //绑定成功
                                Log.i("info==","绑定成功");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed here; unlike
                            // onFailure, no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        // Failures reported through the handler show a short toast on this
                        // activity.
                        Toast.makeText(TestActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                    }
                });
                BaseApplication.getInstance().getHttpEngine().submitRequest(request);
            }
        });

        findViewById(R.id.unBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a status for one message; the message id and status code go straight to
                // the factory.
                HttpRequest request = PushRequestFactory.createUploadMessageStatusRequest(4806146,2);
                request.setResponseHandler(new ApiResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        // Unlike the bind handler, a null reply is skipped before parsing, because
                        // calling toString on it would throw.
                        if (content != null){
                            try {
                                JSONObject jsonObject = new JSONObject(content.toString());
                                int resultCode = jsonObject.optInt("resultCode");
                                if (resultCode == 0){
                                    Log.i("info","reportpush:"+content.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        Log.i("info","reportpush 失败");
                    }
                });
                BaseApplication.getInstance().getHttpEngine().submitRequest(request);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The ids are checked in an if-chain, and a click on any view that matches no branch does
        // nothing.
        if (v.getId() == R.id.btn1){
            SocketClient.start();
        }else if (v.getId() == R.id.btn2){
            SocketClient.isOpen();
            // The boolean is turned into text so it can be shown as the toast message.
            ToastUtils.showShortToast(this,SocketClient.isOpen()+"");
        }else if (v.getId() == R.id.btn3){
           SocketClient.close();
        }else if (v.getId() == R.id.btn4){
            // Builds a small payload with msg_id 0 and data "test". A JSONException is only
            // printed, and the message is still sent with whatever was put.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg_id",0);
                jsonObject.put("data","test");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str = jsonObject.toString();
            short type = 103;
            short version = 1;
            // The message is given the length of the JSON text and its bytes, together with type
            // 103 and version 1.
            SocketClient.sendMessage(new MayiMessage(str.length(),type,version,0,str.getBytes()));
        }else if (v.getId() == R.id.btn5){
            // isAutoSend is a field on the single application instance, so any code that reads it
            // afterwards sees this change until btn6 clears it.
            BaseApplication.getInstance().isAutoSend = true;
        }else if (v.getId() == R.id.btn6){
            BaseApplication.getInstance().isAutoSend = false;
        }
    }


}
