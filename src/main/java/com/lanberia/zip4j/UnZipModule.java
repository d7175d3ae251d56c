/*
 * Extracts a zip archive for a uni-app JavaScript caller and streams status back through a
 * kept-alive callback. extract parses the JSON options, reports the resolved paths, then starts
 * zip4j extraction in the background. A separate thread polls the zip4j ProgressMonitor each
 * second and posts percent and error messages to MyHandler. MyHandler turns those messages into
 * callback payloads with code, msg and percent fields.
 */
package com.lanberia.zip4j;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class UnZipModule extends UniModule {
    private static String TAG = "UnZipModule";
    /**
     * Set by every extract call, and by the handler to the callback that each message carries, so
     * each extraction reports to its own caller.
     */
    private UniJSCallback callback;

    /**
     * 封装返回回调
     */
    private void callbackInvoke(final int code, final String msg, final int percent){
        // Reads the callback field, so callers must set it first; invokeAndKeepAlive lets one
        // JavaScript callback receive many messages.
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("msg", msg);
            result.put("percent", percent);
            callback.invokeAndKeepAlive(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON object throws, a hand-built string with the same three keys is
            // sent instead.
            callback.invokeAndKeepAlive("{\"code\":" + code +", \"msg\":"+ msg + ", \"percent\": "+ percent +"}");
        }
    }

    /**
     * Running on the UI thread means the Handler created below binds to that thread's Looper, so
     * replies are delivered there.
     */
    @UniJSMethod(uiThread = true)
    public void extract(final String options, UniJSCallback callback){
        Log.e(TAG, "testAsyncFunc--");
        this.callback= callback;
        try {
            // 解析参数
            JSONObject jsonOptions = new JSONObject(options);
            String path = jsonOptions.optString("path");
            String dir = jsonOptions.optString("dir");
            String passwd = jsonOptions.optString("passwd");

            if (handler == null) {
                handler = new MyHandler();
            }

            // 压缩包文件路径
            File file = new File(path);
            // Codes 4 and 5 echo the absolute archive and target paths before any validation.
            callbackInvoke(4, file.getAbsolutePath(), 0);
            // 解压路径
            File dirFile = new File(dir);
            callbackInvoke(5, dirFile.getAbsolutePath(), 0);
            if (!dirFile.exists()){
                dirFile.mkdir();
            }
            ZipFile zipFile = new ZipFile(file);
            if (zipFile.isValidZipFile()){
                if (zipFile.isEncrypted()) {
                    // The password is applied only to encrypted archives.
                    zipFile.setPassword(passwd.toCharArray());
                }
                final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
                // The poller starts before extraction. It sends what=0 once, then a percent every
                // second until it reads 100 or extraction fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.sendEmptyMessage(0);
                            int percentDone;
                            // Example: at 40% with state BUSY, the loop sleeps and reports again.
                            // A reading of 100 is sent and then ends the loop. A non-busy state
                            // with result ERROR also ends it.
                            do {
                                Thread.sleep(1000);
                                percentDone = progressMonitor.getPercentDone();
                                Bundle bundle = new Bundle();
                                bundle.putInt("PERCENT", percentDone);
                                Message msg = new Message();
                                msg.what = 1;
                                // This is the extract parameter, not the field, so each message
                                // names the caller that started this extraction.
                                msg.obj = callback;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } while (percentDone < 100 && (progressMonitor.getState() == ProgressMonitor.State.BUSY
                                    || progressMonitor.getResult() == ProgressMonitor.Result.SUCCESS));
                            // An ERROR result becomes what=3, which MyHandler reports as code -1
                            // with the exception message.
                            if (progressMonitor.getResult() == ProgressMonitor.Result.ERROR) {
                                Message msg = handler.obtainMessage(3, callback);
                                msg.getData().putString("ERROR", progressMonitor.getException().getMessage());
                                handler.sendMessage(msg);
                            }
                        } catch (InterruptedException e) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ERROR", e.getMessage());
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = callback;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            Log.e(TAG, "InterruptedException--"+e.toString());
                            e.printStackTrace();
                        }
                    }
                }).start();
                // 异步解压，进度由上面的线程轮询
                zipFile.setRunInThread(true);

                // With run-in-thread set, extractAll returns at once. Later failures surface only
                // through the ProgressMonitor that the poller reads, not in the catch below.
                zipFile.extractAll(dir);
            }else {
                Log.e(TAG, "isValidZipFile");
                callbackInvoke(-1, "无效的压缩文件", 0);
            }
        } catch (Exception e) {
            // Failures in option parsing and zip4j setup arrive here as code -2.
            callbackInvoke(-2, e.toString(), 0);
            Log.e(TAG, "Exception--"+e.toString());
            e.printStackTrace();
        }


    }

    /**
     * 消息处理器
     */
    private MyHandler handler;
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 0, the poller's start signal, falls through to default and is ignored.
            switch (msg.what){
                case 1:
                    // Replaced before callbackInvoke, which reads this field.
                    callback = (UniJSCallback) msg.obj;
                    int percent = msg.getData().getInt("PERCENT");
                    callbackInvoke(0, "", percent);
                    // Each progress tick reaches the caller twice: first as the full object with
                    // code 0, then as a percent-only object.
                    callback.invokeAndKeepAlive("{\"percent\": "+percent+"}");
                    break;
                case 3:
                    callback = (UniJSCallback) msg.obj;
                    String error = msg.getData().getString("ERROR");
                    callbackInvoke(-1, error, 0);
                    break;
                case 0:
                default:
                    break;
            }
        }
    }


}
