// Stand-in for the Cloud Firestore client, which no registry serves here. It answers from a JSON
// file of collections ({"collection": {"documentId": {"field": "value"}}}) whose path the system
// property firestore.data gives; a missing or unreadable file fails the task, as an offline client
// would.
package com.google.firebase.firestore;

import org.json.JSONObject;

/** A document of a query's result, which always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JSONObject fields) {
        super(id, fields);
    }
}
