/*
 * Maps the answer's terms_page object onto Page, whose content string callers read via
 * getTermsPage().getContent(); either step is null when nothing set it.
 */
package daldenex.com.haciendarealapp.Responses;

import com.google.gson.annotations.SerializedName;

public class TermsResponse {
    @SerializedName("terms_page")
    private Page termsPage;

    public Page getTermsPage() {
        return termsPage;
    }

    public static class Page {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
