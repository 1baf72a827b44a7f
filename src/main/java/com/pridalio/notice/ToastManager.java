/*
 * Fetches a short notice from a remote URL and may show it as a toast. toast() runs the HTTP GET
 * on a new thread and, on a 200 response, passes the body to showResponse. showResponse posts to
 * the main looper, pulls out a message and an on/off flag, and shows the message only when the
 * flag is "开". After showing it, today's date is written to a private file through saveContent,
 * and readContent and hasShownToday read it back for comparison.
 */
package com.pridalio.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToastManager {

    private static final String FILE_NAME = "last_toast_date.txt";//用于保存上次显示 Toast 的日期

    public static void showResponse(String response,Activity activity) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 更新界面的操作
                int L =response.indexOf("℗")+1;
                // The text lies between the first two ℗ marks, e.g. "a℗Hi℗" gives "Hi". A response
                // without both marks, such as an error page, shows nothing.
                int L2 =response.indexOf("℗",L);
                if (L2 < 0) return;
                String ToastT =response.substring(L,L2);
                // The flag uses the same scheme with ☆ marks, so "☆开☆" gives "开". With no ☆ at
                // all, D becomes 0 and D2 is -1, so nothing is shown.
                int D =response.indexOf("☆")+1;
                int D2 =response.indexOf("☆",D);
                if (D2 < 0) return;
                String ToastTy =response.substring(D,D2);
                // Only the exact string "开" shows a toast. Any other flag, including an empty one,
                // only writes a debug log.
                if("开".equals(ToastTy)){
                    Toast.makeText(activity,ToastT,Toast.LENGTH_LONG).show();
                    // 保存一个标记，表示今天的 Toast 已经显示过了
                    markShownToday(activity);
                } else {
                    Log.d("FileRead","其他，关闭");
                }
            }
        });
    }

    public static void toast(final Activity activity) {
        // The request runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String url = UrlDecoder.getUrl();
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Any other status code is dropped without a toast or a log.
                    if (responseCode == HttpURLConnection.HTTP_OK) {//请求成功
                        StringBuilder response = new StringBuilder();
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // readLine strips line breaks, so a multi-line body is joined into
                                // one string before the marks are searched.
                                response.append(line);
                            }
                        }
                        showResponse(response.toString(),activity); // 显示Toast
                    }
                } catch (IOException e) {
                    // A failed connection or read only prints the stack trace, and no toast
                    // appears.
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection whether the request
                    // succeeded or threw.
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }
    /**
     * A new FileOutputStream without append replaces the whole file, so only the last saved
     * content is kept. The bytes use the platform default charset.
     */
    public static void saveContent(Activity activity, String content) {
        // 获取应用的私有存储空间
        File privateStorage = activity.getFilesDir();

        // 定义文件名
        String fileName = FILE_NAME;

        // 创建文件对象
        File file = new File(privateStorage, fileName);

        try {
            // 写入内容到文件
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.close();
            Log.d("FileSave","文件保存成功");
        } catch (IOException e) {
            Log.e("FileSave","文件保存失败", e);
        }
    }
    /**
     * Each line comes back with "\n" appended, so a one-line file ends in a newline, which
     * hasShownToday trims away. A missing file throws FileNotFoundException, an IOException, so
     * the method returns null.
     */
    public static String readContent(Activity activity) {
        // 获取应用的私有存储空间
        File privateStorage = activity.getFilesDir();

        // 定义文件名
        String fileName = FILE_NAME;

        // 创建文件对象
        File file = new File(privateStorage, fileName);

        // 读取文件内容
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            Log.e("FileRead", "读取文件失败", e);
            return null;
        }

        return content.toString();
    }
    private static void markShownToday(Activity activity) {
            // The date is formatted as year-month-day in the device's default time zone, which is
            // the same format hasShownToday compares against.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            saveContent(activity, today);
    }

    private static boolean hasShownToday(Activity activity) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String lastShownDate = readContent(activity);
            // A null from a failed read gives false instead of throwing.
            return lastShownDate != null && lastShownDate.trim().equals(today);
    }
}
