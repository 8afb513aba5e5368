/*
 * The badges answer: a list of posts, which is null if the key is absent.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Post;

public class BadgesResponse {
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
