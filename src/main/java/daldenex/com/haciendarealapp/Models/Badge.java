/*
 * An empty type in the models package, with no fields or behaviour.
 */
package daldenex.com.haciendarealapp.Models;

public class Badge {
}
