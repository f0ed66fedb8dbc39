package magical.takatak.videostatus.CallingAPI;

/**
 * Reply body of the effects API: {"data": ...}.
 */
public class DataResponce<T> {
    private T data;

    public T getData() {
        return data;
    }
}
