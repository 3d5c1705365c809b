package io.lorrerel.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import type.CustomType;

public final class WithDrawMemberMutation implements t0.l_2<WithDrawMemberMutation.Data, WithDrawMemberMutation.Data, WithDrawMemberMutation.Variables> {
  /**
   * both variables are String!, so neither may be left out. The response nests __typename and id
   * of the withdrawn member under withdrawMember.
   */
  public static final String queryDocument = v0.k_2.a("mutation WithDrawMember($projectId:String!, $id:String!) {\n  withdrawMember(input: {projectId: $projectId, id: $id}) {\n    __typename\n    member {\n      __typename\n      id\n    }\n  }\n}");
  public static final t0.n_2 operationName = new t0.n_2() {
    @Override
    public String a() {
      return "WithDrawMember";
    }
  };
  private final WithDrawMemberMutation.Variables variables;

  /**
   * memberId travels as the variable "id", which is why its check message reads "id == null".
   * Builder.build() repeats both checks before calling this constructor.
   */
  public WithDrawMemberMutation(String projectId, String memberId) {
    v0.r_2.b(projectId, "projectId == null");
    v0.r_2.b(memberId, "id == null");
    this.variables = new WithDrawMemberMutation.Variables(projectId, memberId);
  }

  public static WithDrawMemberMutation.Builder builder() {
    return new WithDrawMemberMutation.Builder();
  }

  @Override
  public t0.n_2 a() {
    return operationName;
  }

  @Override
  public String b() {
    return "60f2c29d9e0ce52775986644eaf10ba5920f2f182286c1674bdbfb385aafcf83";
  }

  @Override
  public WithDrawMemberMutation.Variables g() {
    return this.variables;
  }

  @Override
  public db.h_2 c(boolean useCache, boolean sendOperationIdentifiers, t0.s_2 scalarTypeAdapters) {
    return v0.h_2.a(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public v0.m_2<WithDrawMemberMutation.Data> d() {
    return new WithDrawMemberMutation.Data.DataMapper();
  }

  @Override
  public String e() {
    return queryDocument;
  }

  @Override
  public WithDrawMemberMutation.Data f(WithDrawMemberMutation.Data data) {
    return data;
  }

  public static final class Builder {
    private String projectId;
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
      v0.r_2.b(this.projectId, "projectId == null");
      v0.r_2.b(this.memberId, "id == null");
      return new WithDrawMemberMutation(this.projectId, this.memberId);
    }
  }

  public static final class Variables extends t0.m_2.c_2 {
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;
    private final String memberId;

    Variables(String projectId, String memberId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.valueMap.put("projectId", projectId);
      // the key is "id", not "memberId", because the document declares $id. The Java name and the
      // wire name differ on purpose, and the writer in b() uses the same key.
      this.valueMap.put("id", memberId);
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
          writer.a("projectId", WithDrawMemberMutation.Variables.this.projectId);
          writer.a("id", WithDrawMemberMutation.Variables.this.memberId);
        }
      };
    }
  }

  public static class Data implements t0.m_2.b_2 {
    /**
     * the mutation takes a single "input" argument, an object whose projectId and id entries each
     * point at the variable of the same name. This mirrors input: {projectId: $projectId, id: $id}
     * in queryDocument, and the two must be changed together.
     */
    static final t0.q_2[] fields = {t0.q_2.f("withdrawMember", "withdrawMember",
        new v0.q_2<>(1).b("input", new v0.q_2<>(2).b("projectId", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "projectId").a()).b("id", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "id").a()).a()).a(), true, Collections.emptyList())};

    final WithDrawMemberMutation.WithdrawMember withdrawMember;
    private transient volatile String cachedToString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    public Data(WithDrawMemberMutation.WithdrawMember withdrawMember) {
      this.withdrawMember = withdrawMember;
    }

    @Override
    public v0.n_2 a() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.f(WithDrawMemberMutation.Data.fields[0], withdrawMember != null ? withdrawMember.marshaller() : null);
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
        h *= 1000003;
        h ^= this.withdrawMember == null ? 0 : this.withdrawMember.hashCode();
        // the hash is written before the volatile flag, so a reader that sees hashCodeComputed
        // true never reads a stale 0. With a null withdrawMember the result is 1000003.
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class DataMapper implements v0.m_2<WithDrawMemberMutation.Data> {
      final WithDrawMemberMutation.WithdrawMember.WithdrawMemberMapper withdrawMemberMapper = new WithDrawMemberMutation.WithdrawMember.WithdrawMemberMapper();

      public DataMapper() {
      }

      @Override
      public WithDrawMemberMutation.Data a(v0.o_2 reader) {
        return new WithDrawMemberMutation.Data(
            reader.a(WithDrawMemberMutation.Data.fields[0], new v0.o_2.c_2<WithDrawMemberMutation.WithdrawMember>() {
              @Override
              public WithDrawMemberMutation.WithdrawMember a(v0.o_2 reader) {
                return withdrawMemberMapper.a(reader);
              }
            }));
      }
    }
  }

  public static class WithdrawMember {
    /**
     * index 0 is __typename and index 1 is member. marshaller and WithdrawMemberMapper both rely
     * on that order.
     */
    static final t0.q_2[] fields = {
        t0.q_2.g("__typename", "__typename", null, false, Collections.emptyList()),
        t0.q_2.f("member", "member", null, true, Collections.emptyList())};

    final String typename;
    final WithDrawMemberMutation.Member member;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    /**
     * member may be null and is written, compared and hashed null-safely. typename is dereferenced
     * in equals and hashCode, so it has to be non-null.
     */
    public WithdrawMember(String typename, WithDrawMemberMutation.Member member) {
      this.typename = v0.r_2.b(typename, "__typename == null");
      this.member = member;
    }

    public v0.n_2 marshaller() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.g(WithDrawMemberMutation.WithdrawMember.fields[0], WithDrawMemberMutation.WithdrawMember.this.typename);
          writer.f(fields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // racing threads may each build this string, but the result is identical, so the last write
      // wins harmlessly.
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
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.member == null ? 0 : this.member.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class WithdrawMemberMapper implements v0.m_2<WithDrawMemberMutation.WithdrawMember> {
      final WithDrawMemberMutation.Member.MemberMapper memberMapper = new WithDrawMemberMutation.Member.MemberMapper();

      public WithdrawMemberMapper() {
      }

      @Override
      public WithDrawMemberMutation.WithdrawMember a(v0.o_2 reader) {
        String __typename = reader.g(WithDrawMemberMutation.WithdrawMember.fields[0]);
        // the nested object is read through memberMapper, which is created once per
        // WithdrawMemberMapper and reused for every response.
        WithDrawMemberMutation.Member member = reader.a(WithDrawMemberMutation.WithdrawMember.fields[1], new v0.o_2.c_2<WithDrawMemberMutation.Member>() {
          @Override
          public WithDrawMemberMutation.Member a(v0.o_2 reader) {
            return memberMapper.a(reader);
          }
        });
        return new WithDrawMemberMutation.WithdrawMember(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * both fields of a member are required. fields[1] is built with CustomType.ID, which is what
     * the casts in marshaller and MemberMapper depend on.
     */
    static final t0.q_2[] fields = {
        t0.q_2.g("__typename", "__typename", null, false, Collections.emptyList()),
        t0.q_2.b("id", "id", null, false, CustomType.ID, Collections.emptyList())};

    final String typename;
    final String memberId;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    /**
     * equals and hashCode dereference both typename and memberId with no null test, so both must
     * be non-null.
     */
    public Member(String typename, String memberId) {
      this.typename = v0.r_2.b(typename, "__typename == null");
      this.memberId = v0.r_2.b(memberId, "id == null");
    }

    public v0.n_2 marshaller() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.g(fields[0], typename);
          // this cast succeeds only while fields[1] keeps being built the way it is above.
          writer.e((t0.q_2.d_2) fields[1], memberId);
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
          return this.typename.equals(that.typename) && this.memberId.equals(that.memberId);
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      // the result is ((1 * 1000003 ^ typename.hashCode()) * 1000003) ^ memberId.hashCode(), with
      // int overflow wrapping silently. The value is written before the volatile flag so no thread
      // reads a stale 0.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.memberId.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class MemberMapper implements v0.m_2<WithDrawMemberMutation.Member> {
      public MemberMapper() {
      }

      @Override
      public WithDrawMemberMutation.Member a(v0.o_2 reader) {
        String __typename = reader.g(WithDrawMemberMutation.Member.fields[0]);
        // the read result is cast to String. The member id is kept as a String everywhere in this
        // class.
        String memberId = (String) reader.b((t0.q_2.d_2) WithDrawMemberMutation.Member.fields[1]);
        return new WithDrawMemberMutation.Member(__typename, memberId);
      }
    }
  }
}
