// Stand-in for the app's back-end: one endpoint's behaviour (see BackendServer).
package backend;

/**
 * Answers one request. Read what the app sent from the call, read and change the data, and return
 * the reply, e.g. {@code Reply.ok(rowsAsJson)} for {"returnFlag":"Y","<formKey>":rowsAsJson}.
 */
public interface Handler {
    Reply handle(Call call, Data data) throws Exception;
}
