/*
 * Downloads a URL to a file on the IO dispatcher with one shared OkHttp client, reporting the file
 * or the failure as an ApiResult.
 */
package base.net

import core.base.data.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads a file (an avatar) to a local path. */
object FileDownloader {
    private val client = OkHttpClient()

    suspend fun downloadFile(url: String, path: String): ApiResult<File> = withContext(Dispatchers.IO) {
        try {
            // use closes the response, and with it the body stream, on every path.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw IOException("download failed: ${response.code()}")
                val file = File(path)
                // Opening the output stream replaces any file already at path.
                file.outputStream().use { body.byteStream().copyTo(it) }
                ApiResult.ApiResultSuccess(file)
            }
        } catch (e: Exception) {
            // Every exception, including the IOException thrown above for a failed status, becomes
            // an error result.
            ApiResult.ApiResultError<File>(e)
        }
    }
}
