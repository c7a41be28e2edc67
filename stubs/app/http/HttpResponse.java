package app.http;

/**
 * Stand-in for the HTTP GET helper's response (HttpResponse: code and body), which no registry here
 * serves.
 */
public class HttpResponse {
  public final int code;
  public final String body;

  public HttpResponse(int code, String body) {
    this.code = code;
    this.body = body;
  }
}
