// Stand-in for the Cloud Firestore client, which no registry serves here. It answers from a JSON
// file of collections ({"collection": {"documentId": {"field": "value"}}}) whose path the system
// property firestore.data gives; a missing or unreadable file fails the task, as an offline client
// would.
package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** A path of the form collection/document. */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(documentPath);
    }

    static JSONObject read() throws IOException, JSONException {
        String path = System.getProperty("firestore.data");
        if (path == null) {
            throw new IOException("offline: the system property firestore.data is not set");
        }
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
