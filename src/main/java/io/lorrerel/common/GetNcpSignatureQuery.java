package io.lorrerel.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetNcpSignatureQuery implements t0.o_2<GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Variables> {
  /**
   * all three variables are declared String!, so every query has to carry projectId, method and
   * url. The server returns signature, accesskey and timestamp as strings, with timestamp
   * included.
   */
  public static final String queryDocument = v0.k_2.a("query getNcpSignature($projectId: String!, $method: String!, $url: String!) {\n  getNcpSignature(projectId: $projectId, method: $method, url: $url) {\n    __typename\n    signature\n    accesskey\n    timestamp\n  }\n}");
  public static final t0.n_2 operationName = new t0.n_2() {
    @Override
    public String a() {
      return "getNcpSignature";
    }
  };
  private final GetNcpSignatureQuery.Variables variables;

  /**
   * Builder.build() runs the same three checks with the same messages before reaching this
   * constructor, so both construction paths pass through them.
   */
  public GetNcpSignatureQuery(String projectId, String method, String url) {
    v0.r_2.b(projectId, "projectId == null");
    v0.r_2.b(method, "method == null");
    v0.r_2.b(url, "url == null");
    this.variables = new GetNcpSignatureQuery.Variables(projectId, method, url);
  }

  public static GetNcpSignatureQuery.Builder builder() {
    return new GetNcpSignatureQuery.Builder();
  }

  @Override
  public t0.n_2 a() {
    return operationName;
  }

  @Override
  public String b() {
    return "df0d8355c76e8ce0858a90f7fa9c7e1a282a6986d383d27196b63865f1e73f76";
  }

  @Override
  public GetNcpSignatureQuery.Variables g() {
    return this.variables;
  }

  @Override
  public db.h_2 c(boolean useCache, boolean sendOperationIdentifiers, t0.s_2 scalarTypeAdapters) {
    return v0.h_2.a(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public v0.m_2<GetNcpSignatureQuery.Data> d() {
    return new GetNcpSignatureQuery.Data.DataMapper();
  }

  @Override
  public String e() {
    return queryDocument;
  }

  /**
   * the wrapped and unwrapped data types are the same class, so data is handed back unchanged.
   */
  @Override
  public GetNcpSignatureQuery.Data f(GetNcpSignatureQuery.Data data) {
    return data;
  }

  public static final class Builder {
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
      v0.r_2.b(this.projectId, "projectId == null");
      v0.r_2.b(this.method, "method == null");
      v0.r_2.b(this.url, "url == null");
      return new GetNcpSignatureQuery(this.projectId, this.method, this.url);
    }
  }

  public static final class Variables extends t0.m_2.c_2 {
    /**
     * the LinkedHashMap keeps insertion order, so c() always lists projectId, method, url in that
     * order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;
    private final String method;
    private final String url;

    Variables(String projectId, String method, String url) {
      this.projectId = projectId;
      this.method = method;
      this.url = url;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("method", method);
      this.valueMap.put("url", url);
    }

    @Override
    public Map<String, Object> c() {
      return Collections.unmodifiableMap(this.valueMap);
    }

    @Override
    public v0.f_2 b() {
      return new v0.f_2() {
        @Override
        public void a(v0.g_2 writer) {
          // these keys must stay identical to the valueMap keys and the $ names in queryDocument.
          writer.a("projectId", GetNcpSignatureQuery.Variables.this.projectId);
          writer.a("method", GetNcpSignatureQuery.Variables.this.method);
          writer.a("url", GetNcpSignatureQuery.Variables.this.url);
        }
      };
    }
  }

  public static class Data implements t0.m_2.b_2 {
    /**
     * each of the three arguments refers to the variable of the same name, mirroring
     * getNcpSignature(projectId: $projectId, method: $method, url: $url). A rename must change the
     * document, the valueMap keys, the writer keys in Variables and this map together.
     */
    static final t0.q_2[] fields = {
        t0.q_2.f("getNcpSignature", "getNcpSignature", new v0.q_2<>(3).b("projectId", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "projectId").a()).b("method", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "method").a()).b("url", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "url").a()).a(), true, Collections.emptyList())};

    final GetNcpSignatureQuery.GetNcpSignature ncpSignature;
    private transient volatile String cachedToString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Data(GetNcpSignatureQuery.GetNcpSignature ncpSignature) {
      this.ncpSignature = ncpSignature;
    }

    public GetNcpSignatureQuery.GetNcpSignature getNcpSignature2() {
      return this.ncpSignature;
    }

    @Override
    public v0.n_2 a() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.f(GetNcpSignatureQuery.Data.fields[0], ncpSignature != null ? ncpSignature.marshaller() : null);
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
          return this.ncpSignature == null ? that.ncpSignature == null : this.ncpSignature.equals(that.ncpSignature);
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      // the hash is written before the volatile flag, so no thread sees the flag set with a stale
      // 0. With a null signature object the result is 1000003.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.ncpSignature == null ? 0 : this.ncpSignature.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class DataMapper implements v0.m_2<GetNcpSignatureQuery.Data> {
      final GetNcpSignatureQuery.GetNcpSignature.GetNcpSignatureMapper getNcpSignatureMapper = new GetNcpSignatureQuery.GetNcpSignature.GetNcpSignatureMapper();

      public DataMapper() {
      }

      @Override
      public GetNcpSignatureQuery.Data a(v0.o_2 reader) {
        return new GetNcpSignatureQuery.Data(
            reader.a(GetNcpSignatureQuery.Data.fields[0], new v0.o_2.c_2<GetNcpSignatureQuery.GetNcpSignature>() {
              @Override
              public GetNcpSignatureQuery.GetNcpSignature a(v0.o_2 reader) {
                return getNcpSignatureMapper.a(reader);
              }
            }));
      }
    }
  }

  public static class GetNcpSignature {
    /**
     * only __typename is required. signature, accesskey and timestamp may each be null, and equals
     * and hashCode handle that per field.
     */
    static final t0.q_2[] fields = {
        t0.q_2.g("__typename", "__typename", null, false, Collections.emptyList()),
        t0.q_2.g("signature", "signature", null, true, Collections.emptyList()),
        t0.q_2.g("accesskey", "accesskey", null, true, Collections.emptyList()),
        t0.q_2.g("timestamp", "timestamp", null, true, Collections.emptyList())};

    final String typename;
    final String signature;
    final String accesskey;
    final String timestamp;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    /**
     * the constructor passes only typename through the "__typename == null" check. The other three
     * are stored as given.
     */
    public GetNcpSignature(String typename, String signature, String accesskey,
        String timestamp) {
      this.typename = v0.r_2.b(typename, "__typename == null");
      this.signature = signature;
      this.accesskey = accesskey;
      this.timestamp = timestamp;
    }

    public String getAccesskey() {
      return this.accesskey;
    }

    public v0.n_2 marshaller() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.g(GetNcpSignatureQuery.GetNcpSignature.fields[0], typename);
          writer.g(GetNcpSignatureQuery.GetNcpSignature.fields[1], signature);
          writer.g(GetNcpSignatureQuery.GetNcpSignature.fields[2], accesskey);
          writer.g(GetNcpSignatureQuery.GetNcpSignature.fields[3], timestamp);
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
          return this.typename.equals(that.typename) && (this.signature == null ? that.signature == null : this.signature.equals(that.signature)) && (this.accesskey == null ? that.accesskey == null : this.accesskey.equals(that.accesskey)) && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp));
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      // each field adds one multiply and XOR step, and int overflow wraps silently. Field order
      // matters: swapping signature and accesskey yields a different hash for the same values.
      if (!this.hashCodeComputed) {
        int h = 1;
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

    public static final class GetNcpSignatureMapper implements v0.m_2<GetNcpSignatureQuery.GetNcpSignature> {
      public GetNcpSignatureMapper() {
      }

      @Override
      public GetNcpSignatureQuery.GetNcpSignature a(v0.o_2 reader) {
        String __typename = reader.g(GetNcpSignatureQuery.GetNcpSignature.fields[0]);
        String signature = reader.g(GetNcpSignatureQuery.GetNcpSignature.fields[1]);
        String accesskey = reader.g(GetNcpSignatureQuery.GetNcpSignature.fields[2]);
        String timestamp = reader.g(GetNcpSignatureQuery.GetNcpSignature.fields[3]);
        return new GetNcpSignatureQuery.GetNcpSignature(__typename, signature, accesskey, timestamp);
      }
    }
  }
}
