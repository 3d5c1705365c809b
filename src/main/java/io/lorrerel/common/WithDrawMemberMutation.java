/*
 * Describes the WithDrawMember GraphQL mutation, which sends a projectId and a member id and reads
 * back a withdrawMember payload whose member holds that member's __typename and id. Callers build
 * it through Builder or the constructor, both of which reject null; the member id is held as
 * memberId in Java but travels as the variable id. The Apollo runtime takes the document, name, id
 * and variables from the instance. DataMapper reads the payload through WithdrawMemberMapper,
 * which in turn uses MemberMapper for the nested member. Data, WithdrawMember and Member are
 * immutable and memoize toString and hashCode on first use.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

public final class WithDrawMemberMutation extends ApolloOperation<WithDrawMemberMutation.Data, WithDrawMemberMutation.Variables> implements Mutation<WithDrawMemberMutation.Data, WithDrawMemberMutation.Data, WithDrawMemberMutation.Variables> {
  /**
   * Both variables are declared String! and are placed into one inline input object argument,
   * input: {projectId, id}, instead of being passed as separate field arguments.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("mutation WithDrawMember($projectId:String!, $id:String!) {\n  withdrawMember(input: {projectId: $projectId, id: $id}) {\n    __typename\n    member {\n      __typename\n      id\n    }\n  }\n}");
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "WithDrawMember";
    }
  };
  private final WithDrawMemberMutation.Variables variables;

  public WithDrawMemberMutation(String projectId, String memberId) {
    Utils.checkNotNull(projectId, "projectId == null");
    // The message says id rather than memberId because it follows the GraphQL variable name.
    Utils.checkNotNull(memberId, "id == null");
    this.variables = new WithDrawMemberMutation.Variables(projectId, memberId);
  }

  public static WithDrawMemberMutation.Builder builder() {
    return new WithDrawMemberMutation.Builder();
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  @Override
  public String operationId() {
    return "60f2c29d9e0ce52775986644eaf10ba5920f2f182286c1674bdbfb385aafcf83";
  }

  @Override
  public WithDrawMemberMutation.Variables variables() {
    return this.variables;
  }

  @Override
  public ByteString composeRequestBody(boolean useCache, boolean sendOperationIdentifiers, ScalarTypeAdapters scalarTypeAdapters) {
    // Body building is left to the Apollo composer, which reads the document, name, id and
    // variables back from this instance.
    return OperationRequestBodyComposer.compose(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public ResponseFieldMapper<WithDrawMemberMutation.Data> responseFieldMapper() {
    return new WithDrawMemberMutation.Data.DataMapper();
  }

  @Override
  public String queryDocument() {
    return queryDocument;
  }

  @Override
  public WithDrawMemberMutation.Data wrapData(WithDrawMemberMutation.Data data) {
    // Identity, since this mutation's wrapped type is Data itself.
    return data;
  }


  public static final class Builder {
    private String projectId;
    /**
     * memberId fills the $id variable; the setter is named after the Java field, not the variable
     * name.
     */
    private String memberId;

    Builder() {
    }

    public WithDrawMemberMutation.Builder setProjectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public WithDrawMemberMutation.Builder setMemberId(String memberId) {
      this.memberId = memberId;
      return this;
    }

    public WithDrawMemberMutation build() {
      Utils.checkNotNull(this.projectId, "projectId == null");
      // A null from either setter is only caught here, with the same messages the constructor
      // uses.
      Utils.checkNotNull(this.memberId, "id == null");
      return new WithDrawMemberMutation(this.projectId, this.memberId);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps projectId before id in valueMap(), the same order marshaller() writes
     * them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;
    private final String memberId;

    Variables(String projectId, String memberId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.valueMap.put("projectId", projectId);
      // the key is "id", not "memberId", because the document declares $id. The Java name and the
      // wire name differ on purpose, and the writer in marshaller() uses the same key.
      this.valueMap.put("id", memberId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Unmodifiable view; the map is only written in the constructor, so it holds exactly
      // projectId and id.
      return Collections.unmodifiableMap(this.valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both are written as plain strings, matching the String! declarations, not the ID
          // scalar the response uses for member.id.
          writer.writeString("projectId", WithDrawMemberMutation.Variables.this.projectId);
          writer.writeString("id", WithDrawMemberMutation.Variables.this.memberId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The arguments map nests the variable references under input, mirroring the inline object in
     * queryDocument: input.projectId binds $projectId and input.id binds $id; the field itself is
     * optional.
     */
    static final ResponseField[] fields = {ResponseField.forObject("withdrawMember", "withdrawMember",
        new UnmodifiableMapBuilder<String, Object>(1).put("input", new UnmodifiableMapBuilder<String, Object>(2).put("projectId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "projectId").build()).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build()).build()).build(), true, Collections.emptyList())};

    final WithDrawMemberMutation.WithdrawMember withdrawMember;
    /**
     * Lazily filled caches; transient keeps them out of serialization and volatile publishes a
     * computed value to other threads.
     */
    private transient volatile String cachedToString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Data(WithDrawMemberMutation.WithdrawMember withdrawMember) {
      this.withdrawMember = withdrawMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload writes a null object instead of asking a missing object for its
          // marshaller.
          writer.writeObject(WithDrawMemberMutation.Data.fields[0], withdrawMember != null ? withdrawMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Data{withdrawMember=" + this.withdrawMember + "}";
      }

      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof WithDrawMemberMutation.Data) {
          WithDrawMemberMutation.Data that = (WithDrawMemberMutation.Data) o;
          // Two Data holding null payloads are equal, matching hashCode, which gives each of them
          // 1000003.
          return this.withdrawMember == null ? that.withdrawMember == null : this.withdrawMember.equals(that.withdrawMember);
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        // Worked example: a null payload gives 1 * 1000003 ^ 0 = 1000003; otherwise the payload's
        // hash is XORed into 1000003.
        h *= 1000003;
        h ^= this.withdrawMember == null ? 0 : this.withdrawMember.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class DataMapper implements ResponseFieldMapper<WithDrawMemberMutation.Data> {
      final WithDrawMemberMutation.WithdrawMember.WithdrawMemberMapper withdrawMemberMapper = new WithDrawMemberMutation.WithdrawMember.WithdrawMemberMapper();

      public DataMapper() {
      }

      @Override
      public WithDrawMemberMutation.Data map(ResponseReader reader) {
        // The nested reader runs only for a non-null withdrawMember object, so a null payload
        // yields Data holding null.
        return new WithDrawMemberMutation.Data(
            reader.readObject(WithDrawMemberMutation.Data.fields[0], new ResponseReader.ObjectReader<WithDrawMemberMutation.WithdrawMember>() {
              @Override
              public WithDrawMemberMutation.WithdrawMember read(ResponseReader reader) {
                return withdrawMemberMapper.map(reader);
              }
            }));
      }
    }
  }

  public static class WithdrawMember {
    /**
     * __typename is required while member is an optional object and may come back null.
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forObject("member", "member", null, true, Collections.emptyList())};

    final String typename;
    final WithDrawMemberMutation.Member member;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public WithdrawMember(String typename, WithDrawMemberMutation.Member member) {
      // A missing __typename fails here with a NullPointerException; member is stored as given,
      // null included.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.member = member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename then member, the member handing over its own marshaller or a null
          // being written in its place.
          writer.writeString(WithDrawMemberMutation.WithdrawMember.fields[0], WithDrawMemberMutation.WithdrawMember.this.typename);
          writer.writeObject(fields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "WithdrawMember{__typename=" + this.typename + ", member=" + this.member + "}";
      }

      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof WithDrawMemberMutation.WithdrawMember) {
          WithDrawMemberMutation.WithdrawMember that = (WithDrawMemberMutation.WithdrawMember) o;
          // typename is non-null after construction, so only member needs the null-aware
          // comparison.
          return this.typename.equals(that.typename) && (this.member == null ? that.member == null : this.member.equals(that.member));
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
        // Worked example: with member null, h is ((1000003 ^ typename.hashCode()) * 1000003) ^ 0,
        // in wrapping int arithmetic.
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.member == null ? 0 : this.member.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class WithdrawMemberMapper implements ResponseFieldMapper<WithDrawMemberMutation.WithdrawMember> {
      /**
       * One MemberMapper per WithdrawMemberMapper, reused for each read.
       */
      final WithDrawMemberMutation.Member.MemberMapper memberMapper = new WithDrawMemberMutation.Member.MemberMapper();

      public WithdrawMemberMapper() {
      }

      @Override
      public WithDrawMemberMutation.WithdrawMember map(ResponseReader reader) {
        String __typename = reader.readString(WithDrawMemberMutation.WithdrawMember.fields[0]);
        // The nested reader runs only for a non-null member object, so a null member reaches the
        // constructor as null.
        WithDrawMemberMutation.Member member = reader.readObject(WithDrawMemberMutation.WithdrawMember.fields[1], new ResponseReader.ObjectReader<WithDrawMemberMutation.Member>() {
          @Override
          public WithDrawMemberMutation.Member read(ResponseReader reader) {
            return memberMapper.map(reader);
          }
        });
        return new WithDrawMemberMutation.WithdrawMember(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * Both fields are required; id is read through the CustomType.ID scalar adapter rather than as
     * a plain string.
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())};

    final String typename;
    final String memberId;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Member(String typename, String memberId) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // Unlike the optional member around it, the id must be present, so a response member without
      // id throws NullPointerException here.
      this.memberId = Utils.checkNotNull(memberId, "id == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // The cast is needed because fields is typed ResponseField[] while forCustomType created
          // a CustomTypeField; writeCustom uses the ID adapter to write memberId.
          writer.writeCustom((ResponseField.CustomTypeField) fields[1], memberId);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "Member{__typename=" + this.typename + ", id=" + this.memberId + "}";
      }

      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else {
        if (o instanceof WithDrawMemberMutation.Member) {
          WithDrawMemberMutation.Member that = (WithDrawMemberMutation.Member) o;
          // Both fields are non-null after construction, so they compare without null checks.
          return this.typename.equals(that.typename) && this.memberId.equals(that.memberId);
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
        h ^= this.typename.hashCode();
        h *= 1000003;
        // Worked example: h is ((1000003 ^ typename.hashCode()) * 1000003) ^ memberId.hashCode(),
        // with int overflow wrapping silently.
        h ^= this.memberId.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class MemberMapper implements ResponseFieldMapper<WithDrawMemberMutation.Member> {
      public MemberMapper() {
      }

      @Override
      public WithDrawMemberMutation.Member map(ResponseReader reader) {
        String __typename = reader.readString(WithDrawMemberMutation.Member.fields[0]);
        // readCustomType returns the adapter's decoded value as Object; the cast assumes the ID
        // adapter yields a String, and a null id reaches the constructor check.
        String memberId = (String) reader.readCustomType((ResponseField.CustomTypeField) WithDrawMemberMutation.Member.fields[1]);
        return new WithDrawMemberMutation.Member(__typename, memberId);
      }
    }
  }
}
