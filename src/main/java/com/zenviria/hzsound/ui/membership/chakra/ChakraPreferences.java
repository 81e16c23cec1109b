/*
 * Persists a user's chakra choices in a private SharedPreferences file: a custom id list, favorite
 * and recent combinations, and a running total of seconds. Lists are stored as JSON string arrays
 * through Gson, and a combination is its sanitized ids joined by commas. Ids pass through
 * sanitizeIds before they are stored or returned as custom ids. Missing, oversized or malformed
 * JSON decodes to an empty mutable list instead of throwing.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ChakraPreferences {
    private static final String FILE = "chakra_healing";
    private static final String CUSTOM = "custom";
    private static final String FAVORITES = "favorites";
    private static final String RECENT = "recent";
    private static final String TOTAL_SECONDS = "total_seconds";
    private static final int MAX_RECENT = 8;
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ChakraPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public List<String> getCustomIds() {
        return decodeIds(preferences.getString(CUSTOM, "[]"));
    }

    public void setCustomIds(List<String> ids) {
        preferences.edit().putString(CUSTOM, gson.toJson(sanitizeIds(ids))).apply();
    }

    /**
     * Removing then inserting at index 0 moves an existing combination to the front instead of
     * duplicating it. For example, saving "a" into [b, a] gives [a, b]. The list is then cut to
     * its 12 newest entries.
     */
    public void saveFavorite(List<String> ids) {
        String encoded = encodeCombination(ids);
        if (encoded.isEmpty()) return;
        List<String> favorites = decodeStrings(preferences.getString(FAVORITES, "[]"));
        favorites.remove(encoded);
        favorites.add(0, encoded);
        if (favorites.size() > 12) favorites = new ArrayList<>(favorites.subList(0, 12));
        preferences.edit().putString(FAVORITES, gson.toJson(favorites)).apply();
    }

    public List<String> getFavorites() {
        return decodeStrings(preferences.getString(FAVORITES, "[]"));
    }

    public boolean removeFavorite(String combination) {
        List<String> favorites = decodeStrings(preferences.getString(FAVORITES, "[]"));
        boolean removed = favorites.remove(combination);
        if (removed) {
            preferences.edit().putString(FAVORITES, gson.toJson(favorites)).apply();
        }
        return removed;
    }

    public void addRecent(List<String> ids) {
        String encoded = encodeCombination(ids);
        if (encoded.isEmpty()) return;
        List<String> recent = decodeStrings(preferences.getString(RECENT, "[]"));
        recent.remove(encoded);
        recent.add(0, encoded);
        // Same move-to-front rule as favorites, capped at MAX_RECENT, so a ninth distinct
        // combination pushes out the oldest.
        if (recent.size() > MAX_RECENT) recent = new ArrayList<>(recent.subList(0, MAX_RECENT));
        preferences.edit().putString(RECENT, gson.toJson(recent)).apply();
    }

    public List<String> getRecent() {
        return decodeStrings(preferences.getString(RECENT, "[]"));
    }

    public void addHealingSeconds(long seconds) {
        if (seconds <= 0) return;
        // The stored value is clamped to at least zero before adding.
        long total = Math.max(0L, preferences.getLong(TOTAL_SECONDS, 0L));
        // Saturating addition. For example, a total of Long.MAX_VALUE - 1 plus 5 stays at
        // Long.MAX_VALUE instead of wrapping negative.
        total = total > Long.MAX_VALUE - seconds ? Long.MAX_VALUE : total + seconds;
        preferences.edit().putLong(TOTAL_SECONDS, total).apply();
    }

    public long getTotalSeconds() {
        return Math.max(0L, preferences.getLong(TOTAL_SECONDS, 0L));
    }

    private List<String> decodeIds(String json) {
        return sanitizeIds(decodeStrings(json));
    }

    private List<String> decodeStrings(String json) {
        // Strings longer than 32,000 characters are rejected before parsing. The result is always
        // a fresh ArrayList, so callers may modify it without touching stored data.
        if (json == null || json.length() > 32_000) return new ArrayList<>();
        try {
            List<String> values = gson.fromJson(json, STRING_LIST);
            return values == null ? new ArrayList<>() : new ArrayList<>(values);
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static List<String> sanitizeIds(List<String> ids) {
        if (ids == null) return new ArrayList<>();
        Set<String> result = new LinkedHashSet<>();
        for (String id : ids) {
            // An id is kept only when the catalog entry that ChakraCatalog.byId returns carries
            // that same id. The LinkedHashSet drops repeats but keeps first-seen order.
            if (id != null && ChakraCatalog.byId(id).id.equals(id)) result.add(id);
        }
        return new ArrayList<>(result);
    }

    public static String encodeCombination(List<String> ids) {
        return String.join(",", sanitizeIds(ids));
    }

    /**
     * Each comma-separated part is run through sanitizeIds, so unknown or repeated parts are
     * dropped.
     */
    public static List<String> decodeCombination(String combination) {
        if (combination == null || combination.trim().isEmpty()) return Collections.emptyList();
        String[] parts = combination.split(",");
        List<String> result = new ArrayList<>();
        Collections.addAll(result, parts);
        return sanitizeIds(result);
    }
}
