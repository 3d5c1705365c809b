/*
 * Defines the GraphQL query Member in the shape Apollo 2 expects; it asks the backend for the
 * member of a project's login id. The constructor fixes the two variables. Variables' marshaller
 * writes them into the request body that ApolloOperation composes together with the document. On
 * the way back, responseFieldMapper starts a chain of mappers, Data to Result to Member. Each
 * reads the fields its static array describes and builds an immutable value. result and member are
 * both nullable, so callers must check each level before reading member().id().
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
import type.CustomType;

public final class MemberQuery extends ApolloOperation<MemberQuery.Data, MemberQuery.Variables> implements Query<MemberQuery.Data, MemberQuery.Data, MemberQuery.Variables> {
  /**
   * The alias "result:" makes the response key result rather than member, which is why Data's
   * field has response name result and field name member. The minifier collapses the whitespace.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("query Member($projectId: String!, $loginId: String!) {\n  result: member(projectId: $projectId, loginId: $loginId) {\n    __typename\n    member {\n      __typename\n      id\n    }\n  }\n}");
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      // Must match the name after "query" in the document.
      return "Member";
    }
  };
  private final MemberQuery.Variables variables;

  /**
   * Null arguments throw NullPointerException with these messages before any request is built.
   */
  public MemberQuery(String projectId, String loginId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(loginId, "loginId == null");
    this.variables = new MemberQuery.Variables(projectId, loginId);
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  @Override
  public String operationId() {
    // The operation's fixed id; the composer puts it in the body only when told to auto-persist,
    // which ApolloOperation's forms never do.
    return "64b711e13869be3824770a93aebc90e99fb9898dabc94512becb608667c30ec2";
  }

  @Override
  public MemberQuery.Variables variables() {
    return this.variables;
  }

  /**
   * Passes both flags to the composer unchanged, unlike the ApolloOperation forms, which fix them.
   */
  @Override
  public ByteString composeRequestBody(boolean useCache, boolean sendOperationIdentifiers, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public ResponseFieldMapper<MemberQuery.Data> responseFieldMapper() {
    return new MemberQuery.Data.DataMapper();
  }

  @Override
  public String queryDocument() {
    return queryDocument;
  }

  @Override
  public MemberQuery.Data wrapData(MemberQuery.Data data) {
    // Data and the wrapped type are the same, so nothing is wrapped.
    return data;
  }


  public static final class Variables extends Operation.Variables {
    /**
     * transient keeps the map out of Java serialisation; insertion order puts projectId before
     * loginId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;
    private final String loginId;

    Variables(String projectId, String loginId) {
      this.projectId = projectId;
      this.loginId = loginId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("loginId", loginId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot change after construction.
      return Collections.unmodifiableMap(this.valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // These writes produce the variables object sent with the query, in the same order as
          // valueMap.
          writer.writeString("projectId", MemberQuery.Variables.this.projectId);
          writer.writeString("loginId", MemberQuery.Variables.this.loginId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single field result reads member, with its projectId and loginId arguments bound to the
     * variables of the same names. The true marks it optional, so result may be null.
     */
    static final ResponseField[] fields = {
        ResponseField.forObject("result", "member", new UnmodifiableMapBuilder<String, Object>(2).put("projectId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "projectId").build()).put("loginId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "loginId").build()).build(), true, Collections.emptyList())};

    final MemberQuery.Result result;

    public Data(MemberQuery.Result result) {
      this.result = result;
    }

    public MemberQuery.Result result() {
      return this.result;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as null rather than skipped.
          writer.writeObject(MemberQuery.Data.fields[0], result != null ? result.marshaller() : null);
        }
      };
    }

    public static final class DataMapper implements ResponseFieldMapper<MemberQuery.Data> {
      /**
       * One ResultMapper serves every map call.
       */
      final MemberQuery.Result.ResultMapper resultMapper = new MemberQuery.Result.ResultMapper();

      public DataMapper() {
      }

      @Override
      public MemberQuery.Data map(ResponseReader reader) {
        // readObject calls the reader only when the field holds an object; a null result gives a
        // Data whose result() is null.
        return new MemberQuery.Data(
            reader.readObject(MemberQuery.Data.fields[0], new ResponseReader.ObjectReader<MemberQuery.Result>() {
              @Override
              public MemberQuery.Result read(ResponseReader reader) {
                return resultMapper.map(reader);
              }
            }));
      }
    }
  }

  public static class Result {
    /**
     * __typename is required and member optional, matching the constructor's checks.
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forObject("member", "member", null, true, Collections.emptyList())};

    final String typename;
    final MemberQuery.Member member;

    public Result(String typename, MemberQuery.Member member) {
      // A missing __typename makes the constructor throw NullPointerException.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.member = member;
    }

    public MemberQuery.Member member() {
      return this.member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(MemberQuery.Result.fields[0], typename);
          writer.writeObject(MemberQuery.Result.fields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    public static final class ResultMapper implements ResponseFieldMapper<MemberQuery.Result> {
      final MemberQuery.Member.MemberMapper memberMapper = new MemberQuery.Member.MemberMapper();

      public ResultMapper() {
      }

      @Override
      public MemberQuery.Result map(ResponseReader reader) {
        // Fields are read in the order the array lists them.
        String __typename = reader.readString(MemberQuery.Result.fields[0]);
        MemberQuery.Member member = reader.readObject(MemberQuery.Result.fields[1], new ResponseReader.ObjectReader<MemberQuery.Member>() {
          @Override
          public MemberQuery.Member read(ResponseReader reader) {
            return memberMapper.map(reader);
          }
        });
        // For {"__typename":"X","member":null} this gives a Result whose member() is null.
        return new MemberQuery.Result(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * Both fields are required; id is read through the custom scalar ID.
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())};

    final String typename;
    final String id;

    public Member(String typename, String id) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // A member without id throws here rather than yielding a Member with none.
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(MemberQuery.Member.fields[0], typename);
          // The cast is needed because the array is typed as plain ResponseField, while
          // writeCustom takes the custom-type field that forCustomType creates.
          writer.writeCustom((ResponseField.CustomTypeField) MemberQuery.Member.fields[1], id);
        }
      };
    }

    public static final class MemberMapper implements ResponseFieldMapper<MemberQuery.Member> {
      public MemberMapper() {
      }

      @Override
      public MemberQuery.Member map(ResponseReader reader) {
        String __typename = reader.readString(MemberQuery.Member.fields[0]);
        // readCustomType returns whatever the scalar's adapter produced; the cast expects a
        // String.
        String id = (String) reader.readCustomType((ResponseField.CustomTypeField) MemberQuery.Member.fields[1]);
        return new MemberQuery.Member(__typename, id);
      }
    }
  }
}
