/* Stand-in cloud: a refused call, sent back as {success:false, code, msg}. */
package standin.cloud;

public class CloudError extends RuntimeException {
    public final String code;

    public CloudError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
