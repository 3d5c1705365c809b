/*
 * Describes the getNcpSignature GraphQL query, which sends three required strings, projectId,
 * method and url, and reads back an object holding __typename plus nullable signature, accesskey
 * and timestamp strings. Callers build an instance through Builder or the constructor, both of
 * which reject a null argument. Variables keeps the three values for valueMap() and for
 * marshaller(), which writes them as plain strings. The Apollo runtime takes the document, name,
 * id and variables from the instance and maps the response through DataMapper. DataMapper hands
 * the nested object to GetNcpSignatureMapper. Data and GetNcpSignature are immutable and memoize
 * toString and hashCode on first use.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.ByteString;

public final class GetNcpSignatureQuery extends ApolloOperation<GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Variables> implements Query<GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Variables> {
  /**
   * Every variable is declared String!, which is why each is checked for null before Variables is
   * built and why Variables writes all three without a presence test.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("query getNcpSignature($projectId: String!, $method: String!, $url: String!) {\n  getNcpSignature(projectId: $projectId, method: $method, url: $url) {\n    __typename\n    signature\n    accesskey\n    timestamp\n  }\n}");
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "getNcpSignature";
    }
  };
  private final GetNcpSignatureQuery.Variables variables;

  /**
   * The checks run in argument order, so with several nulls the exception names projectId first,
   * then method, then url.
   */
  public GetNcpSignatureQuery(String projectId, String method, String url) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(method, "method == null");
    Utils.checkNotNull(url, "url == null");
    this.variables = new GetNcpSignatureQuery.Variables(projectId, method, url);
  }

  public static GetNcpSignatureQuery.Builder builder() {
    return new GetNcpSignatureQuery.Builder();
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  @Override
  public String operationId() {
    return "df0d8355c76e8ce0858a90f7fa9c7e1a282a6986d383d27196b63865f1e73f76";
  }

  @Override
  public GetNcpSignatureQuery.Variables variables() {
    return this.variables;
  }

  @Override
  public ByteString composeRequestBody(boolean useCache, boolean sendOperationIdentifiers, ScalarTypeAdapters scalarTypeAdapters) {
    // Body building is left to the Apollo composer, which reads the document, name, id and
    // variables back from this instance.
    return OperationRequestBodyComposer.compose(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public ResponseFieldMapper<GetNcpSignatureQuery.Data> responseFieldMapper() {
    return new GetNcpSignatureQuery.Data.DataMapper();
  }

  @Override
  public String queryDocument() {
    return queryDocument;
  }

  @Override
  public GetNcpSignatureQuery.Data wrapData(GetNcpSignatureQuery.Data data) {
    // Identity, since this query's wrapped type is Data itself.
    return data;
  }


  public static final class Builder {
    /**
     * All three start null; build() fails until each setter has been given a non-null value.
     */
    private String projectId;
    private String method;
    private String url;

    Builder() {
    }

    public GetNcpSignatureQuery.Builder setProjectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public GetNcpSignatureQuery.Builder setMethod(String method) {
      this.method = method;
      return this;
    }

    public GetNcpSignatureQuery.Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public GetNcpSignatureQuery build() {
      // Setters accept null, so a missing or null value only surfaces here, with the same message
      // the constructor would give.
      Utils.checkNotNull(this.projectId, "projectId == null");
      Utils.checkNotNull(this.method, "method == null");
      Utils.checkNotNull(this.url, "url == null");
      return new GetNcpSignatureQuery(this.projectId, this.method, this.url);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * the LinkedHashMap keeps insertion order, so valueMap() always lists projectId, method, url in that
     * order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;
    private final String method;
    private final String url;

    /**
     * Values are kept both as fields, for marshaller(), and in valueMap, for valueMap(); the map
     * keys must match the $projectId, $method and $url declarations in the document.
     */
    Variables(String projectId, String method, String url) {
      this.projectId = projectId;
      this.method = method;
      this.url = url;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("method", method);
      this.valueMap.put("url", url);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Unmodifiable view; valueMap is only written in the constructor, so it holds exactly the
      // three keys.
      return Collections.unmodifiableMap(this.valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Write order matches the valueMap insertion order; the outer constructor rejects null
          // before creating Variables, so these values arrive non-null from it.
          writer.writeString("projectId", GetNcpSignatureQuery.Variables.this.projectId);
          writer.writeString("method", GetNcpSignatureQuery.Variables.this.method);
          writer.writeString("url", GetNcpSignatureQuery.Variables.this.url);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single response field is optional and binds its three arguments to the same-named
     * variables, mirroring the argument list in queryDocument.
     */
    static final ResponseField[] fields = {
        ResponseField.forObject("getNcpSignature", "getNcpSignature", new UnmodifiableMapBuilder<String, Object>(3).put("projectId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "projectId").build()).put("method", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "method").build()).put("url", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "url").build()).build(), true, Collections.emptyList())};

    final GetNcpSignatureQuery.GetNcpSignature ncpSignature;
    /**
     * Lazily filled caches; transient keeps them out of serialization and volatile publishes a
     * computed value to other threads.
     */
    private transient volatile String cachedToString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Data(GetNcpSignatureQuery.GetNcpSignature ncpSignature) {
      this.ncpSignature = ncpSignature;
    }

    public GetNcpSignatureQuery.GetNcpSignature getNcpSignature() {
      return this.ncpSignature;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result writes a null object instead of asking a missing object for its
          // marshaller.
          writer.writeObject(GetNcpSignatureQuery.Data.fields[0], ncpSignature != null ? ncpSignature.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Data{getNcpSignature=" + this.ncpSignature + "}";
      }

      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof GetNcpSignatureQuery.Data) {
          GetNcpSignatureQuery.Data that = (GetNcpSignatureQuery.Data) o;
          // Two Data holding null results are equal, matching hashCode, which gives each of them
          // 1000003.
          return this.ncpSignature == null ? that.ncpSignature == null : this.ncpSignature.equals(that.ncpSignature);
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.ncpSignature == null ? 0 : this.ncpSignature.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class DataMapper implements ResponseFieldMapper<GetNcpSignatureQuery.Data> {
      final GetNcpSignatureQuery.GetNcpSignature.GetNcpSignatureMapper getNcpSignatureMapper = new GetNcpSignatureQuery.GetNcpSignature.GetNcpSignatureMapper();

      public DataMapper() {
      }

      @Override
      public GetNcpSignatureQuery.Data map(ResponseReader reader) {
        // The nested reader runs only when the response object is non-null, so a null
        // getNcpSignature field gives Data holding null.
        return new GetNcpSignatureQuery.Data(
            reader.readObject(GetNcpSignatureQuery.Data.fields[0], new ResponseReader.ObjectReader<GetNcpSignatureQuery.GetNcpSignature>() {
              @Override
              public GetNcpSignatureQuery.GetNcpSignature read(ResponseReader reader) {
                return getNcpSignatureMapper.map(reader);
              }
            }));
      }
    }
  }

  public static class GetNcpSignature {
    /**
     * Only __typename is required; signature, accesskey and timestamp are optional strings and may
     * be null after mapping.
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("signature", "signature", null, true, Collections.emptyList()),
        ResponseField.forString("accesskey", "accesskey", null, true, Collections.emptyList()),
        ResponseField.forString("timestamp", "timestamp", null, true, Collections.emptyList())};

    final String typename;
    final String signature;
    final String accesskey;
    final String timestamp;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public GetNcpSignature(String typename, String signature, String accesskey,
        String timestamp) {
      // A missing __typename fails here with a NullPointerException; the other three are stored as
      // given, null included.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.signature = signature;
      this.accesskey = accesskey;
      this.timestamp = timestamp;
    }

    public String getAccesskey() {
      return this.accesskey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in the order fields declares, pairing each descriptor with its value by index.
          writer.writeString(GetNcpSignatureQuery.GetNcpSignature.fields[0], typename);
          writer.writeString(GetNcpSignatureQuery.GetNcpSignature.fields[1], signature);
          writer.writeString(GetNcpSignatureQuery.GetNcpSignature.fields[2], accesskey);
          writer.writeString(GetNcpSignatureQuery.GetNcpSignature.fields[3], timestamp);
        }
      };
    }

    public String getSignature() {
      return this.signature;
    }

    public String getTimestamp() {
      return this.timestamp;
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        // Built once and cached, so later calls return the same string without concatenating the
        // four fields again.
        this.cachedString = "GetNcpSignature{__typename=" + this.typename + ", signature=" + this.signature + ", accesskey=" + this.accesskey + ", timestamp=" + this.timestamp + "}";
      }

      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof GetNcpSignature) {
          GetNcpSignature that = (GetNcpSignature) o;
          // typename is non-null after construction, so only the three optional strings need the
          // null-aware form.
          return this.typename.equals(that.typename) && (this.signature == null ? that.signature == null : this.signature.equals(that.signature)) && (this.accesskey == null ? that.accesskey == null : this.accesskey.equals(that.accesskey)) && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp));
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        // Worked example: with signature, accesskey and timestamp all null each XOR adds 0, so h
        // ends as (1000003 ^ typename.hashCode()) multiplied by 1000003 three times, in wrapping
        // int arithmetic.
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.signature == null ? 0 : this.signature.hashCode();
        h *= 1000003;
        h ^= this.accesskey == null ? 0 : this.accesskey.hashCode();
        h *= 1000003;
        h ^= this.timestamp == null ? 0 : this.timestamp.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class GetNcpSignatureMapper implements ResponseFieldMapper<GetNcpSignatureQuery.GetNcpSignature> {
      public GetNcpSignatureMapper() {
      }

      @Override
      public GetNcpSignatureQuery.GetNcpSignature map(ResponseReader reader) {
        // Reads by index in the declared field order, which is also the constructor's parameter
        // order.
        String __typename = reader.readString(GetNcpSignatureQuery.GetNcpSignature.fields[0]);
        String signature = reader.readString(GetNcpSignatureQuery.GetNcpSignature.fields[1]);
        String accesskey = reader.readString(GetNcpSignatureQuery.GetNcpSignature.fields[2]);
        String timestamp = reader.readString(GetNcpSignatureQuery.GetNcpSignature.fields[3]);
        return new GetNcpSignatureQuery.GetNcpSignature(__typename, signature, accesskey, timestamp);
      }
    }
  }
}
