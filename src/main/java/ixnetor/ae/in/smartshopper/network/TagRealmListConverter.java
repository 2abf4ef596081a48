/*
 * Converts between a JSON array and a Realm list of RealmString wrappers, acting as both a Gson
 * serializer and a Gson deserializer.
 */
package ixnetor.ae.in.smartshopper.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

import ixnetor.ae.in.smartshopper.RealmString;

public class TagRealmListConverter implements JsonSerializer<RealmList<RealmString>>, JsonDeserializer<RealmList<RealmString>> {

        @Override
        public JsonElement serialize(RealmList<RealmString> src, Type typeOfSrc, JsonSerializationContext context) {

            JsonArray ja = new JsonArray();

            for (RealmString tag : src) {
                // Each element's JSON shape comes from however the context serializes RealmString,
                // so it need not be a bare string.
                ja.add(context.serialize(tag));
            }

            return ja;
        }

        @Override
        public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            RealmList<RealmString> realmTags = new RealmList<>();

            // Gson throws IllegalStateException here if the element is an object or a primitive
            // rather than an array.
            JsonArray ja = json.getAsJsonArray();

            for (JsonElement je : ja) {
                // Each element is read as a String and wrapped, so ["a","b"] yields two entries in
                // the same order, and an empty array yields an empty list.
                realmTags.add(new RealmString(context.<String>deserialize(je, String.class)));
            }

            return realmTags;
        }
    }
