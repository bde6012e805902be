package unnamed;

import com.syvero.base.net.RequestConfig;

/** A running request of RequestSender; cancel drops its answer. */
public class RequestHandle {

    private final RequestConfig<?> config;

    RequestHandle(RequestConfig<?> config) {
        this.config = config;
    }

    public void cancel() {
        config.cancel();
    }
}
