/*
 * Holds a response body, its HTTP status code and a date; instances come only from the static of
 * factory, since the constructor is private.
 */
package fr.elrevel.mesure.library.android.network;

public class HttpResponse<T>
{
    private T body;

    private long date;

    private int code;

    private HttpResponse(T body, int code, long date)
    {
        this.date = date;
        this.body = body;
        this.code = code;
    }

    public static <T> HttpResponse<T> of(T body, int code, long date)
    {
        return new HttpResponse<>(body, code, date);
    }

    public T getBody()
    {
        return body;
    }

    public int getCode()
    {
        return code;
    }
}
