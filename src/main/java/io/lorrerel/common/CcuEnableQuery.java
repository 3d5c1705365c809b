/*
 * Describes one GraphQL query, CCUEnable, that asks for the project with a given id and reads back
 * its __typename and nullable ccu_enable flag. Callers build an instance through Builder or the
 * constructor, and Variables holds the optional id, putting it into the request only when it was
 * set. The Apollo runtime takes the document, operationName, variables and operationId from the
 * instance. The mapper returned by responseFieldMapper reads the project object through
 * ProjectMapper into Data and Project. Data and Project are immutable and memoize their toString
 * and hashCode in volatile fields on first use.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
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
import type.CustomType;

public final class CcuEnableQuery extends ApolloOperation<CcuEnableQuery.Data, CcuEnableQuery.Variables> implements Query<CcuEnableQuery.Data, CcuEnableQuery.Data, CcuEnableQuery.Variables> {
  /**
   * Minified once at class load; the text declares $id as a nullable ID, so the variable may be
   * left out of the request entirely.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("query CCUEnable($id: ID) {\n  project(id: $id) {\n    __typename\n    ccu_enable\n  }\n}");
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "CCUEnable";
    }
  };
  private final CcuEnableQuery.Variables variables;

  /**
   * The Input wrapper itself must be non-null, or checkNotNull throws NullPointerException, but it
   * may wrap an absent value; passing Input.absent() gives a query that sends no id.
   */
  public CcuEnableQuery(Input<String> id) {
    Utils.checkNotNull(id, "id == null");
    variables = new CcuEnableQuery.Variables(id);
  }

  public static CcuEnableQuery.Builder builder() {
    return new CcuEnableQuery.Builder();
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  @Override
  public String operationId() {
    return "e4759601cd4c03f6942e7359f71ba478f8d67a0b983c6179850abba28bb2724d";
  }

  @Override
  public CcuEnableQuery.Variables variables() {
    return variables;
  }

  @Override
  public ByteString composeRequestBody(boolean useCache, boolean sendOperationIdentifiers, ScalarTypeAdapters scalarTypeAdapters) {
    // Body building is left to the Apollo composer, which reads the name, document, id and
    // variables back from this instance; the two flags and the adapters pass through unchanged.
    return OperationRequestBodyComposer.compose(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public ResponseFieldMapper<CcuEnableQuery.Data> responseFieldMapper() {
    return new CcuEnableQuery.Data.DataMapper();
  }

  @Override
  public String queryDocument() {
    return queryDocument;
  }

  @Override
  public CcuEnableQuery.Data wrapData(CcuEnableQuery.Data data) {
    return data;
  }


  public static final class Builder {
    /**
     * Starts absent, so build() without a setId call gives a query whose variables are empty.
     */
    private Input<String> idInput = Input.absent();

    Builder() {
    }

    public CcuEnableQuery.Builder setId(String id) {
      // Input.optional turns a null id into an absent input, so setId(null) behaves like never
      // calling setId rather than sending an explicit null.
      this.idInput = Input.optional(id);
      return this;
    }

    public CcuEnableQuery build() {
      return new CcuEnableQuery(idInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * insertion order here is the order valueMap() reports. Being transient, the map stays out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> idInput;

    Variables(Input<String> id) {
      // idInput is kept for marshaller(), while valueMap mirrors it for valueMap(); both skip the
      // key when the input is absent, so the two views agree.
      this.idInput = id;
      // the id is only sent when the input was set
      if (id.defined) {
        this.valueMap.put("id", id.value);
      }

    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map; the map is filled only in the constructor, so the view
      // does not change afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Same defined test as the constructor: an absent input writes nothing, while a defined
          // input writes its value as the ID custom scalar, null included if it was made with a
          // defined null.
          if (CcuEnableQuery.Variables.this.idInput.defined) {
            writer.writeCustom("id", CustomType.ID, CcuEnableQuery.Variables.this.idInput.value != null ? CcuEnableQuery.Variables.this.idInput.value : null);
          }

        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One field, project, marked optional and bound to the $id variable through the
     * kind/variableName map, which records that the project argument takes its value from that
     * variable.
     */
    static final ResponseField[] fields = {
        ResponseField.forObject("project", "project", new UnmodifiableMapBuilder<String, Object>(1).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build()).build(), true, Collections.emptyList())};

    /**
     * Lazily filled caches; transient keeps them out of serialization, and volatile makes a value
     * written by one thread visible to others, though two threads may each compute it once.
     */
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;
    final CcuEnableQuery.Project project;

    public Data(Project project) {
      this.project = project;
    }

    public CcuEnableQuery.Project getProject() {
      return this.project;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null project writes a null object instead of asking a missing object for its
          // marshaller.
          writer.writeObject(fields[0], project != null ? project.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Data{project=" + this.project + "}";
      }

      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof Data) {
          Data that = (Data) o;
          return this.project == null ? that.project == null : this.project.equals(that.project);
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      // Memoizing is sound because project is final; the separate flag, not a zero hash, marks the
      // cache as filled, so a computed hash of 0 is still cached.
      if (!this.$hashCodeMemoized) {
        int h = 1;
        // Worked example: with project null, h is 1 * 1000003 ^ 0 = 1000003; otherwise the
        // project's hash is XORed into 1000003.
        h *= 1000003;
        h ^= this.project == null ? 0 : this.project.hashCode();
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      }

      return this.$hashCode;
    }

    public static final class DataMapper implements ResponseFieldMapper<CcuEnableQuery.Data> {
      /**
       * One ProjectMapper per DataMapper, reused for each read.
       */
      final CcuEnableQuery.Project.ProjectMapper projectMapper = new CcuEnableQuery.Project.ProjectMapper();

      public DataMapper() {
      }

      @Override
      public CcuEnableQuery.Data map(ResponseReader reader) {
        // The ObjectReader is only called for a non-null project object, so a null project in the
        // response yields Data holding null.
        CcuEnableQuery.Project project = reader.readObject(CcuEnableQuery.Data.fields[0], new ResponseReader.ObjectReader<CcuEnableQuery.Project>() {
          @Override
          public CcuEnableQuery.Project read(ResponseReader reader) {
            return projectMapper.map(reader);
          }
        });
        return new CcuEnableQuery.Data(project);
      }
    }
  }

  public static class Project {
    /**
     * __typename is required (optional flag false) while ccu_enable is optional, so the flag may
     * come back null.
     */
    static final ResponseField[] fields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forBoolean("ccu_enable", "ccu_enable", null, true, Collections.emptyList())};

    final String typename;
    final Boolean ccuEnable;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Project(String typename, Boolean ccuEnable) {
      // A response without __typename fails here with a NullPointerException carrying the message
      // "__typename == null".
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.ccuEnable = ccuEnable;
    }

    public Boolean getCcuEnable() {
      return this.ccuEnable;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // writeBoolean takes the boxed value, so a null flag is written as null.
          writer.writeBoolean(fields[1], ccuEnable);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "Project{__typename=" + this.typename + ", ccu_enable=" + this.ccuEnable + "}";
      }

      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof Project) {
          Project that = (Project) o;
          // typename cannot be null after the constructor, so it is compared directly; ccuEnable
          // needs the null-aware branch.
          return this.typename.equals(that.typename) && (this.ccuEnable == null ? that.ccuEnable == null : this.ccuEnable.equals(that.ccuEnable));
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        // Worked example: typename "Project" and ccuEnable TRUE give ((1000003 ^
        // "Project".hashCode()) * 1000003) ^ 1231, with int overflow wrapping silently; FALSE XORs
        // 1237 and null XORs 0.
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.ccuEnable == null ? 0 : this.ccuEnable.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class ProjectMapper implements ResponseFieldMapper<CcuEnableQuery.Project> {
      public ProjectMapper() {
      }

      @Override
      public CcuEnableQuery.Project map(ResponseReader reader) {
        // Reads the fields in the order Project.fields declares them, then builds the immutable
        // Project.
        String __typename = reader.readString(CcuEnableQuery.Project.fields[0]);
        Boolean ccuEnable = reader.readBoolean(CcuEnableQuery.Project.fields[1]);
        return new CcuEnableQuery.Project(__typename, ccuEnable);
      }
    }
  }
}
