/*
 * A Retrofit interface with no methods, so its proxy offers no calls.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

public interface BadgesEndpoint {
}
