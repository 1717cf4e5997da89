/*
 * Result of an OAID request: onSuccess with the id, or onFailure with its error.
 */
package app.device.id.oaid;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onFailure(Exception error);
}
