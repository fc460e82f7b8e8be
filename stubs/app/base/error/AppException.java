// Stand-in for app.base.error.AppException (an outside base library): the error HttpConnector
// throws where a request cannot be made. It is an IOException, since HttpConnector.post and
// JsonManager.request declare only IOException.
package app.base.error;

import java.io.IOException;

public class AppException extends IOException {
    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
