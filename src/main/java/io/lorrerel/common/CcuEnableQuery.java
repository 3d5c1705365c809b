package io.lorrerel.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import type.CustomType;

public final class CcuEnableQuery implements t0.o_2<CcuEnableQuery.Data, CcuEnableQuery.Data, CcuEnableQuery.Variables> {
  /**
   * $id is declared as ID without "!", so this document is valid with the id left out. ccu_enable
   * is the only field read besides __typename.
   */
  public static final String queryDocument = v0.k_2.a("query CCUEnable($id: ID) {\n  project(id: $id) {\n    __typename\n    ccu_enable\n  }\n}");
  public static final t0.n_2 operationName = new t0.n_2() {
    @Override
    public String a() {
      return "CCUEnable";
    }
  };
  private final CcuEnableQuery.Variables variables;

  public CcuEnableQuery(t0.j_2<String> id) {
    v0.r_2.b(id, "id == null");
    variables = new CcuEnableQuery.Variables(id);
  }

  public static CcuEnableQuery.Builder builder() {
    return new CcuEnableQuery.Builder();
  }

  @Override
  public t0.n_2 a() {
    return operationName;
  }

  @Override
  public String b() {
    return "e4759601cd4c03f6942e7359f71ba478f8d67a0b983c6179850abba28bb2724d";
  }

  @Override
  public CcuEnableQuery.Variables g() {
    return variables;
  }

  @Override
  public db.h_2 c(boolean useCache, boolean sendOperationIdentifiers, t0.s_2 scalarTypeAdapters) {
    return v0.h_2.a(this, useCache, sendOperationIdentifiers, scalarTypeAdapters);
  }

  @Override
  public v0.m_2<CcuEnableQuery.Data> d() {
    return new CcuEnableQuery.Data.DataMapper();
  }

  @Override
  public String e() {
    return queryDocument;
  }

  @Override
  public CcuEnableQuery.Data f(CcuEnableQuery.Data data) {
    return data;
  }

  public static final class Builder {
    /**
     * build() passes this initial value unchanged when setId was never called.
     */
    private t0.j_2<String> idInput = t0.j_2.a();

    Builder() {
    }

    public CcuEnableQuery.Builder setId(String id) {
      this.idInput = t0.j_2.b(id);
      return this;
    }

    public CcuEnableQuery build() {
      return new CcuEnableQuery(idInput);
    }
  }

  public static final class Variables extends t0.m_2.c_2 {
    /**
     * insertion order here is the order c() reports. Being transient, the map stays out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final t0.j_2<String> idInput;

    Variables(t0.j_2<String> id) {
      this.idInput = id;
      // the id is only sent when the input was set
      if (id.b) {
        this.valueMap.put("id", id.a);
      }

    }

    @Override
    public Map<String, Object> c() {
      // callers get a read-only view, and a put through it throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public v0.f_2 b() {
      return new v0.f_2() {
        @Override
        public void a(v0.g_2 writer) {
          if (CcuEnableQuery.Variables.this.idInput.b) {
            writer.f("id", CustomType.ID, CcuEnableQuery.Variables.this.idInput.a != null ? CcuEnableQuery.Variables.this.idInput.a : null);
          }

        }
      };
    }
  }

  public static class Data implements t0.m_2.b_2 {
    /**
     * the argument map binds argument "id" to the variable named "id". That variable has to match
     * $id in queryDocument and the "id" key in Variables, so renaming one means renaming all
     * three.
     */
    static final t0.q_2[] fields = {
        t0.q_2.f("project", "project", new v0.q_2<>(1).b("id", new v0.q_2<>(2).b("kind", "Variable").b("variableName", "id").a()).a(), true, Collections.emptyList())};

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
    public v0.n_2 a() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.f(fields[0], project != null ? project.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // racing threads may each build the string, but the result is identical, so the last write
      // wins harmlessly.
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
      // racing threads may each compute the hash, but they all get the same value. With a null
      // project the result is 1 * 1000003 ^ 0 = 1000003.
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.project == null ? 0 : this.project.hashCode();
        // the hash is stored before the flag is set, and both are volatile, so a thread that sees
        // hashCodeMemoized true also sees the finished hash. Swapping these two writes would let a
        // reader return 0 between them.
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      }

      return this.$hashCode;
    }

    public static final class DataMapper implements v0.m_2<CcuEnableQuery.Data> {
      final CcuEnableQuery.Project.ProjectMapper projectMapper = new CcuEnableQuery.Project.ProjectMapper();

      public DataMapper() {
      }

      @Override
      public CcuEnableQuery.Data a(v0.o_2 reader) {
        CcuEnableQuery.Project project = reader.a(CcuEnableQuery.Data.fields[0], new v0.o_2.c_2<CcuEnableQuery.Project>() {
          @Override
          public CcuEnableQuery.Project a(v0.o_2 reader) {
            return projectMapper.a(reader);
          }
        });
        return new CcuEnableQuery.Data(project);
      }
    }
  }

  public static class Project {
    /**
     * marshaller and ProjectMapper both index this array, with 0 as __typename and 1 as
     * ccu_enable. Reordering it changes what each index means in both.
     */
    static final t0.q_2[] fields = {t0.q_2.g("__typename", "__typename", null, false, Collections.emptyList()),
        t0.q_2.a("ccu_enable", "ccu_enable", null, true, Collections.emptyList())};

    final String typename;
    final Boolean ccuEnable;
    private transient volatile String cachedString;
    private transient volatile int cachedHashCode;
    private transient volatile boolean hashCodeComputed;

    /**
     * equals and hashCode dereference typename without a null test, so it has to be non-null.
     * ccuEnable may be null and is compared null-safely.
     */
    public Project(String typename, Boolean ccuEnable) {
      this.typename = v0.r_2.b(typename, "__typename == null");
      this.ccuEnable = ccuEnable;
    }

    public Boolean getCcuEnable() {
      return this.ccuEnable;
    }

    public v0.n_2 marshaller() {
      return new v0.n_2() {
        @Override
        public void a(v0.p_2 writer) {
          writer.g(fields[0], typename);
          writer.a(fields[1], ccuEnable);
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
          return this.typename.equals(that.typename) && (this.ccuEnable == null ? that.ccuEnable == null : this.ccuEnable.equals(that.ccuEnable));
        } else {
          return false;
        }
      }
    }

    @Override
    public int hashCode() {
      // the cached value is written before the flag, for the same reason as in Data. With TRUE,
      // the last step XORs in Boolean.hashCode 1231; with null it XORs in 0.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.ccuEnable == null ? 0 : this.ccuEnable.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }

      return this.cachedHashCode;
    }

    public static final class ProjectMapper implements v0.m_2<CcuEnableQuery.Project> {
      public ProjectMapper() {
      }

      @Override
      public CcuEnableQuery.Project a(v0.o_2 reader) {
        String __typename = reader.g(CcuEnableQuery.Project.fields[0]);
        Boolean ccuEnable = reader.e(CcuEnableQuery.Project.fields[1]);
        return new CcuEnableQuery.Project(__typename, ccuEnable);
      }
    }
  }
}
