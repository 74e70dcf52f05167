package com.landenor.smingpicmaker.type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.landenor.smingpicmaker.nick.ImageObject;
import com.landenor.smingpicmaker.nick.NickObject;
import com.landenor.smingpicmaker.nick.TextObject;

import java.lang.reflect.Type;

/**
 * Reads a NickObject back as the concrete class its "type" names: image types (100 and above) as
 * ImageObject, every other type as TextObject. The given Gson reads the object itself.
 */
public class NickObjectTypeAdapter implements JsonDeserializer<NickObject> {
    private final Gson gson;

    public NickObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public NickObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonElement type = json.getAsJsonObject().get("type");
        boolean isImage = type != null && type.getAsInt() >= NickObject.TYPE_IMAGE_PLAIN;
        return gson.fromJson(json, isImage ? ImageObject.class : TextObject.class);
    }
}
