/*
 * Fills in Apollo's Operation parse and request-body methods once, so each concrete operation only
 * supplies its document, variables and mappers. All four parse forms end in the BufferedSource
 * form with explicit adapters, which hands off to SimpleOperationResponseParser. The forms without
 * adapters use ScalarTypeAdapters.DEFAULT.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import java.io.IOException;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The parse and composeRequestBody forms that Apollo 2.5.14 declares abstract, delegating to
 * Apollo's own parser and composer. The SDK's operations extend it.
 */
public abstract class ApolloOperation<D extends Operation.Data, V extends Operation.Variables> implements Operation<D, D, V> {

  @Override
  public Response<D> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<D> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are copied into an okio Buffer so the stream-based parse can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<D> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<D> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Auto-persisting is off and the query document is included, so the body always carries the
    // full document text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
}
