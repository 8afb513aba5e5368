/*
 * Mirrors the profile answer: the @SerializedName fields map snake_case keys to camelCase names,
 * and extending RealmObject lets the same object be written to Realm as it is. The numbers are
 * boxed Integers, so a missing value stays null rather than 0. Expenses is a RealmList, so the
 * Expense records are stored together with the profile.
 */
package daldenex.com.haciendarealapp.Responses;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import daldenex.com.haciendarealapp.Models.Expense;

/**
 * The user's profile, kept in the local store for offline starts.
 */
public class UserResponse extends RealmObject {
    private Integer points;
    @SerializedName("exp_points")
    private Integer expPoints;
    @SerializedName("level_slug")
    private String levelSlug;
    private Integer ranking;
    @SerializedName("missing_fields")
    private String missingFields;
    private RealmList<Expense> expenses;

    public Integer getPoints() {
        return points;
    }

    public Integer getExpPoints() {
        return expPoints;
    }

    public String getLevelSlug() {
        return levelSlug;
    }

    public Integer getRanking() {
        return ranking;
    }

    public String getMissingFields() {
        return missingFields;
    }

    public RealmList<Expense> getExpenses() {
        return expenses;
    }
}
