/*
 * Checks three Apollo-generated operations both ways: the request body they compose and the
 * response they parse. body() verifies the envelope and returns the variables as single-quoted
 * JSON for short comparisons. parse() feeds a single-quoted data object through the operation and
 * requires that marshalling the result gives the same JSON back.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.SimpleResponseWriter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import okio.ByteString;

public class GraphQLOperationsTest {

    // the variables sent (quoted with '); each is one the document declares
    private static String body(Operation<?, ?, ?> operation, String name) {
        JsonObject body = JsonParser.parseString(operation.composeRequestBody().utf8()).getAsJsonObject();
        String document = body.get("query").getAsString();
        assertEquals(name, body.get("operationName").getAsString());
        assertEquals(operation.queryDocument(), document);
        body = body.getAsJsonObject("variables");
        // Every key sent must appear as $key in the query text, which catches a variable the
        // document does not declare.
        body.keySet().forEach(key -> assertTrue(key, document.contains("$" + key)));
        // The comparison is on text, so the expected strings must list the keys in the order they
        // are sent.
        return body.toString().replace('"', '\'');
    }

    // Data must marshal back to the response it came from
    private static <D extends Operation.Data> D parse(Operation<D, D, ?> operation, String data) throws Exception {
        // Wraps the data in the {"data": ...} envelope a server sends, turning the single quotes
        // back into double quotes.
        String response = ("{'data':" + data + "}").replace('\'', '"');
        D parsed = operation.parse(ByteString.encodeUtf8(response)).getData();
        SimpleResponseWriter writer = new SimpleResponseWriter(ScalarTypeAdapters.DEFAULT);
        parsed.marshaller().marshal(writer);
        // Compared as parsed JSON trees, so key order may differ, but every field, including
        // __typename, must round-trip.
        assertEquals(JsonParser.parseString(response), JsonParser.parseString(writer.toJson("")));
        return parsed;
    }

    @Test
    public void ccuEnableSendsTheIdOnlyWhenSet() throws Exception {
        CcuEnableQuery query = CcuEnableQuery.builder().setId("p1").build();
        assertEquals("{'id':'p1'}", body(query, "CCUEnable"));
        // An unset id is left out of the variables entirely.
        assertEquals("{}", body(CcuEnableQuery.builder().build(), "CCUEnable"));
        assertTrue(parse(query, "{'project':{'__typename':'Project','ccu_enable':true}}").getProject().getCcuEnable());
    }

    @Test
    public void getNcpSignature() throws Exception {
        GetNcpSignatureQuery query = GetNcpSignatureQuery.builder().setProjectId("p1").setMethod("GET").setUrl("/v1/x").build();
        // Sent in the order projectId, method, url, as the text comparison requires.
        assertEquals("{'projectId':'p1','method':'GET','url':'/v1/x'}", body(query, "getNcpSignature"));
        assertEquals("s", parse(query, "{'getNcpSignature':{'__typename':'NcpSignature','signature':'s','accesskey':'k','timestamp':'9'}}").getNcpSignature().getSignature());
    }

    @Test
    public void withDrawMember() throws Exception {
        WithDrawMemberMutation mutation = WithDrawMemberMutation.builder().setProjectId("p1").setMemberId("42").build();
        // setMemberId is sent under the variable name id, and the response's member id is read
        // back through memberId.
        assertEquals("{'projectId':'p1','id':'42'}", body(mutation, "WithDrawMember"));
        WithDrawMemberMutation.Data data = parse(mutation, "{'withdrawMember':{'__typename':'WithdrawMemberPayload','member':{'__typename':'Member','id':'42'}}}");
        assertEquals("42", data.withdrawMember.member.memberId);
    }
}
