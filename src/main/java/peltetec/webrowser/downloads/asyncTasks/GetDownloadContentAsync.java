/*
 * Fetches a URL's response headers on a background thread and packs them into a
 * DownloadHeaderValues. doInBackground sends a GET with timeouts and accepts only a 200 reply. It
 * then reads eleven named header fields and returns them. Malformed URLs, protocol errors and I/O
 * failures, including any non-200 code, are logged and yield null. onPostExecute, on the main
 * thread, logs each field or notes that the result was null.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import peltetec.webrowser.downloads.entity.DownloadHeaderValues;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class GetDownloadContentAsync extends AsyncTask<String, Void, DownloadHeaderValues> {

    @Override
    public DownloadHeaderValues doInBackground(String... strings) {
        Log.e("url", strings[0]);
        try {
            URL url = new URL(strings[0]);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Reads time out after 10 s and connects after 15 s. Either timeout raises
            // SocketTimeoutException, an IOException, so it reaches the IOException handler and
            // the method returns null.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            int response = httpURLConnection.getResponseCode();
            Log.e("response code  ", String.valueOf(response));
            // Any other code, including 206 partial content, throws here and is caught by the
            // IOException handler below, giving null.
            if(response != HttpURLConnection.HTTP_OK){
                throw new IOException("Got response code " + response);
            }
            // getHeaderField returns null for a header the reply lacks, so any field of the result
            // may be null.
            String content_length = httpURLConnection.getHeaderField("Content-Length");
            String content_disposition = httpURLConnection.getHeaderField("Content-Disposition");
            String content_type = httpURLConnection.getHeaderField("Content-Type");
            String date = httpURLConnection.getHeaderField("Date");
            String from = httpURLConnection.getHeaderField("From");
            String user_agent = httpURLConnection.getHeaderField("User-Agent");
            String connection = httpURLConnection.getHeaderField("Connection");
            String content_encoding = httpURLConnection.getHeaderField("Content-Encoding");
            String content_language = httpURLConnection.getHeaderField("Content-Language");
            String content_location = httpURLConnection.getHeaderField("Content-Location");
            String content_range = httpURLConnection.getHeaderField("Content-Range");
            // Reading strings[1] through strings[4] needs at least five arguments. With fewer,
            // ArrayIndexOutOfBoundsException is thrown, and none of the catches below handle it.
            String firstParam = strings[0];
            String secondParam = strings[1];
            String thirdParam = strings[2];
            String fourthParam = strings[3];
            String fifthParam = strings[4];

            return new DownloadHeaderValues(content_length,content_disposition,content_type, date, from, user_agent, connection,
                    content_encoding, content_language, content_location,content_range);

        } catch(MalformedURLException e){
            Log.e("MalformedURLException ", e.getMessage());
            e.printStackTrace();
        }catch (ProtocolException e){
            Log.e("ProtocolException ", e.getMessage());
            e.printStackTrace();
        }catch (IOException e){
            Log.e("IOException ", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(DownloadHeaderValues downloadHeaderValues) {
        if(downloadHeaderValues != null){
            // Concatenating with "" turns a null field into the text "null" instead of passing
            // null to Log.
            Log.e("content_length    ",""+downloadHeaderValues.getContent_length());
            Log.e("content_disposition    ",""+downloadHeaderValues.getContent_disposition());
            Log.e("content_type  ",""+downloadHeaderValues.getContent_type());
            Log.e("date   ",""+downloadHeaderValues.getDate());
            Log.e("from   ",""+downloadHeaderValues.getFrom());
            Log.e("user_agent   ",""+downloadHeaderValues.getUser_agent());
            Log.e("connection  ",""+ downloadHeaderValues.getConnection());
            Log.e("content_encoding  ",""+downloadHeaderValues.getContent_encoding());
            Log.e("content_language  ",""+downloadHeaderValues.getContent_language());
            Log.e("content_location  ",""+ downloadHeaderValues.getContent_location());
            Log.e("content_range  ",""+downloadHeaderValues.getContent_range());

        }else Log.e("GetDownloadContentAsync","downloadHeaderValues null");

    }
  }
