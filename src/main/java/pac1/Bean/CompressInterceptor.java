/*
 * Wraps the response body in gzip when the client's Accept-Encoding contains gzip; otherwise it
 * writes the response unchanged. It applies only to methods carrying the Compress name binding.
 */
package pac1.Bean;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/** Gzips the response of a @Compress method when the request's Accept-Encoding names gzip. */
@Provider
@Compress
public class CompressInterceptor implements WriterInterceptor
{
  @Context
  HttpHeaders headers;

  @Override
  public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException
  {
    String acceptEncoding = headers.getHeaderString(HttpHeaders.ACCEPT_ENCODING);
    if (acceptEncoding == null || !acceptEncoding.toLowerCase().contains("gzip"))
    {
      context.proceed();
      return;
    }
    // The Content-Encoding header is set before proceed so that it goes out with the response
    // headers.
    context.getHeaders().putSingle(HttpHeaders.CONTENT_ENCODING, "gzip");
    GZIPOutputStream gzipStream = new GZIPOutputStream(context.getOutputStream());
    context.setOutputStream(gzipStream);
    context.proceed();
    // finish writes the gzip trailer without closing the container's stream; without it the body
    // would be incomplete.
    gzipStream.finish();
  }
}
